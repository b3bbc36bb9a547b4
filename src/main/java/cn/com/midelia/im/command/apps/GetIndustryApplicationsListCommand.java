/*
 * Answers a client's request for its application list. For each position from
 * AppsPosition.getPositions(), buildProtocol gathers that user's applications and converts them
 * into wire entries. doCommand puts each list in the matching slot of one result protocol and
 * sends it with error ID 0. Corporate users get their corporate applications ahead of the general
 * ones. Image paths get the configured Domain prefixed, and a config URL key is resolved through
 * the configuration URL cache. Request objects are pooled: getProtocolObject takes one from the
 * inherited readProtocolQueue or creates one, and doCommand hands it back in its finally block.
 */
package cn.com.midelia.im.command.apps;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfo;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfoManager;
import cn.com.midelia.im.cluster.dto.config.ConfigurationUrlDto;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.configuration.ConfigurationURLProtocol;
import cn.com.midelia.im.protocol.configuration.GetIndustryApplicationsListProtocol;
import cn.com.midelia.im.protocol.configuration.GetIndustryApplicationsListResultProtocol;
import cn.com.midelia.im.protocol.configuration.IndustryApplicationsListProtocol;
import cn.com.midelia.im.protocol.configuration.IndustryApplicationsProtocol;
import cn.com.midelia.wyt.model.industryapps.biz.IWytCorpIndustryApplicationsBiz;
import cn.com.midelia.wyt.model.industryapps.biz.IWytIndustryApplicationsBiz;
import cn.com.midelia.wyt.model.po.base.AbstractIndustryApplication;
import cn.com.midelia.wyt.model.po.enumtype.AppsPosition;
import cn.com.midelia.wyt.model.po.std.WytCorpIndustryApplications;
import cn.com.midelia.wyt.model.po.std.WytIndustryApplications;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.user.biz.IWytUserBiz;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GetIndustryApplicationsListCommand extends BaseCommand<AbstractClient, GetIndustryApplicationsListProtocol> {
        @Autowired
        private IWytIndustryApplicationsBiz wytIndustryApplicationsBiz;
        @Autowired
        private IWytCorpIndustryApplicationsBiz wytCorpIndustryApplicationsBiz;
        @Autowired
        private IWytUserBiz wytUserBiz;

        /**
         * Builds the list for one position. It queries corporate rows (corporate users only) and
         * then general rows, appends them in that order, and converts each into an
         * IndustryApplicationsProtocol at the same index. u only decides whether the corporate
         * query runs; userId goes to both queries.
         */
        private IndustryApplicationsListProtocol buildProtocol(WytUser u, int userId, AppsPosition position, String domain) {
                List<AbstractIndustryApplication> industryList = new ArrayList<AbstractIndustryApplication>();
                // The corporate query is keyed by the corp id and branch id cached for this user,
                // plus the user id and position.
                if (u.isCorpUser()) {
                        CorpUserInfo corpUserInfo = CorpUserInfoManager.getInstance().getCorpUser(u.getId());
                        List<WytCorpIndustryApplications> corpIndustryList = wytCorpIndustryApplicationsBiz.getByUserId(
                                        corpUserInfo.getCorpId(), corpUserInfo.getBranchsId(), userId, position);
                        // Corporate entries are appended first, so they take the lowest indexes in
                        // the returned array.
                        for (AbstractIndustryApplication industry : corpIndustryList)
                                industryList.add(industry);
                }
                List<WytIndustryApplications> wytIndustryApplicationsList = wytIndustryApplicationsBiz
                                .getByUserIdByRoleAndCorplevel(userId, position);
                for (AbstractIndustryApplication industry : wytIndustryApplicationsList)
                        industryList.add(industry);
                // The array is sized exactly to the merged list, so a user with no applications at
                // this position gets a zero-length array.
                IndustryApplicationsProtocol[] industryApplicationsProtocols = new IndustryApplicationsProtocol[industryList
                                .size()];
                for (int i = 0; i < industryList.size(); i++) {// 将从数据库中得到的AbstractIndustryApplication类型对象，复制给IndustryApplicationsProtocol，方便后面传递
                        IndustryApplicationsProtocol industryApplicationsProtocol = new IndustryApplicationsProtocol();
                        industryApplicationsProtocol.setId(industryList.get(i).getId());
                        // Source type 1 marks a corporate entry and 0 a general one. An entry of
                        // any other subclass keeps the protocol's default.
                        if (industryList.get(i) instanceof WytCorpIndustryApplications) {
                                industryApplicationsProtocol.setSourceType(1);
                        } else if (industryList.get(i) instanceof WytIndustryApplications) {
                                industryApplicationsProtocol.setSourceType(0);
                        }
                        industryApplicationsProtocol.setAdditional(industryList.get(i).getAdditional());
                        // Only a stored value of exactly 1 becomes true. Every other value,
                        // including 0 and 2, becomes false.
                        industryApplicationsProtocol.setDoEvents(industryList.get(i).getDoEvents() == 1 ? true : false);
                        industryApplicationsProtocol.setBrowserIndependent(industryList.get(i).isBrowserIndependent());
                        // The small image is preferred when it is non-null and non-empty,
                        // otherwise the full image is used. Domain is joined by plain
                        // concatenation with no separator added, e.g. domain "D" with small image
                        // "" and image "a.png" gives "Da.png".
                        if (industryList.get(i).getSmallImage() != null
                                        && !"".equals(industryList.get(i).getSmallImage())) {
                                industryApplicationsProtocol.setImage(domain + industryList.get(i).getSmallImage());
                        } else {
                                industryApplicationsProtocol.setImage(domain + industryList.get(i).getImage());
                        }
                        // The larger image always comes from the full image, even when a small
                        // image exists.
                        industryApplicationsProtocol.setLargerImage(domain + industryList.get(i).getImage());
                        industryApplicationsProtocol.setIndustryName(industryList.get(i).getIndustryName());
                        industryApplicationsProtocol.setIndustryType(industryList.get(i).getIndustryType());
                        industryApplicationsProtocol.setMenuName(industryList.get(i).getMenuName());
                        industryApplicationsProtocol.setSignmethod(industryList.get(i).getSignmethod());
                        industryApplicationsProtocol.setUrl(industryList.get(i).getUrl());
                        industryApplicationsProtocol.setSoftVersion(industryList.get(i).getVersion());

                        // The nested events protocol carries the same id as the application it
                        // belongs to.
                        industryApplicationsProtocol.getIndustryApplicationsEventsProtocol().setId(
                                        industryList.get(i).getId());

                        // Stored width and height are sent as minimum sizes.
                        industryApplicationsProtocol.setMinWidth(industryList.get(i).getWidth());
                        industryApplicationsProtocol.setMinHeight(industryList.get(i).getHeight());

                        industryApplicationsProtocol.setSearchTips(industryList.get(i).getSearchTips());
                        industryApplicationsProtocol.setSearchUrl(industryList.get(i).getSearchUrl());
                        // A blank key (null, empty or whitespace only) skips the cache lookup, and
                        // no config URL is set on the entry.
                        String confUrl = industryList.get(i).getConfigUrl();
                        if (StringUtils.isNotBlank(confUrl)) {
                                ConfigurationUrlDto configUrl = cacheManager.getConfigurationUrlManager().getConfig(
                                                confUrl);
                                ConfigurationURLProtocol configUrlProtocol = new ConfigurationURLProtocol();

                                // BeanUtils copies the DTO's matching properties into the
                                // protocol. A reflective failure is only printed, and the partly
                                // filled protocol is still attached below.
                                try {
                                        BeanUtils.copyProperties(configUrlProtocol, configUrl);
                                } catch (IllegalAccessException e1) {
                                        e1.printStackTrace();
                                } catch (InvocationTargetException e1) {
                                        e1.printStackTrace();
                                }
                                industryApplicationsProtocol.setConfigUrl(configUrlProtocol);
                        }
                        // Both subclasses expose their own events holder, so each branch casts
                        // separately. A null holder leaves the nested protocol's events unset.
                        if (industryList.get(i) instanceof WytCorpIndustryApplications) {
                                if (((WytCorpIndustryApplications) industryList.get(i)).getEvents() != null) {
                                        industryApplicationsProtocol.getIndustryApplicationsEventsProtocol()
                                                        .setEvents(
                                                                        ((WytCorpIndustryApplications) industryList
                                                                                        .get(i)).getEvents()
                                                                                        .getEvents());
                                }
                        } else if (industryList.get(i) instanceof WytIndustryApplications) {
                                if (((WytIndustryApplications) industryList.get(i)).getEvents() != null) {
                                        industryApplicationsProtocol.getIndustryApplicationsEventsProtocol()
                                                        .setEvents(
                                                                        ((WytIndustryApplications) industryList.get(i))
                                                                                        .getEvents().getEvents());
                                }
                        }
                        // The entry's disk flag is what the client receives as the
                        // need-file-transfer flag.
                        industryApplicationsProtocol.setNeedFileTransfer(industryList.get(i).isDisk());
                        industryApplicationsProtocols[i] = industryApplicationsProtocol;
                }
                IndustryApplicationsListProtocol industryApplicationsListProtocol = new IndustryApplicationsListProtocol();
                industryApplicationsListProtocol.setIndustryApplicationsProtocols(industryApplicationsProtocols);
                return industryApplicationsListProtocol;
        }

        @Override
        public GetIndustryApplicationsListProtocol getProtocolObject() {
                // A pooled request object is reused when available; a new one is created only when
                // the pool is empty.
                GetIndustryApplicationsListProtocol protocol = readProtocolQueue.poll();
                if (protocol == null) {
                        protocol = new GetIndustryApplicationsListProtocol();
                }
                return protocol;
        }

        @Override
        public int getProtocolID() {
                return ConProtocol.conGetApplicationsList;
        }

        @Override
        public void doCommand(AbstractClient client, GetIndustryApplicationsListProtocol protocol) {
                try {
                        // Domain and the user record are read once per request and shared by every
                        // position's buildProtocol call.
                        String domain = cacheManager.getConfigurationManager().getString("Domain");
                        WytUser u = wytUserBiz.getById(client.getUserID());// 得到User对象，用于判断是否为企业用户
                        GetIndustryApplicationsListResultProtocol getIndustryApplicationsListResultProtocol = new GetIndustryApplicationsListResultProtocol();
                        List<AppsPosition> positions = AppsPosition.getPositions();

                        // Each position runs its own buildProtocol and so its own database
                        // queries. Position values 0 to 6 and 8 fill named slots; any other value,
                        // 7 included, is skipped and its slot stays unset.
                        for (int i = 0; i < positions.size(); ++i) {// 按照不同的位置进行分别封装
                                AppsPosition position = positions.get(i);
                                switch (position.intValue()) {
                                case 0:
                                        getIndustryApplicationsListResultProtocol
                                                        .setTopIndustryApplicationsListProtocol(buildProtocol(u,
                                                                        client.getUserID(), position, domain));
                                        break;
                                case 1:
                                        getIndustryApplicationsListResultProtocol
                                                        .setBottomIndustryApplicationsListProtocol(buildProtocol(u,
                                                                        client.getUserID(), position, domain));
                                        break;
                                case 2:
                                        getIndustryApplicationsListResultProtocol
                                                        .setLeftIndustryApplicationsListProtocol(buildProtocol(u,
                                                                        client.getUserID(), position, domain));
                                        break;
                                case 3:
                                        getIndustryApplicationsListResultProtocol
                                                        .setMenuIndustryApplicationsListProtocol(buildProtocol(u,
                                                                        client.getUserID(), position, domain));
                                        break;
                                case 4:
                                        getIndustryApplicationsListResultProtocol
                                                        .setUserchattopIndustryApplicationsListProtocol(buildProtocol(
                                                                        u, client.getUserID(), position, domain));
                                        break;
                                case 5:
                                        getIndustryApplicationsListResultProtocol
                                                        .setCenterIndustryApplicationsListProtocol(buildProtocol(u,
                                                                        client.getUserID(), position, domain));
                                        break;
                                case 6:
                                        getIndustryApplicationsListResultProtocol
                                                        .setGroupchattopIndustryApplicationsListProtocol(buildProtocol(
                                                                        u, client.getUserID(), position, domain));
                                        break;
                                case 8:
                                        getIndustryApplicationsListResultProtocol
                                                        .setAppBoxApplicationsListProtocol(buildProtocol(u,
                                                                        client.getUserID(), position, domain));
                                        break;
                                default:
                                        break;
                                }
                        }
                        // Success is marked only after all positions are built. If a lookup
                        // throws, nothing is sent, but the finally block still returns the
                        // request.
                        getIndustryApplicationsListResultProtocol.getResultProtocol().setErrorID(0);
                        client.sendProtocol(ConProtocol.conGetApplicationsListResult,
                                        getIndustryApplicationsListResultProtocol);

                } finally {
                        // The request returns to the pool even when an exception escapes, so
                        // callers must not touch it after doCommand.
                        readProtocolQueue.offer(protocol);
                }
        }

}
