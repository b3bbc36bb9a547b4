<% request.setAttribute("friend", Boolean.TRUE); %><%@ include file="card.jsp"%>
