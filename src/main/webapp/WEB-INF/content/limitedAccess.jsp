<%@ page contentType="text/plain; charset=UTF-8" pageEncoding="UTF-8"%><% response.setStatus(403); %>访问受限
