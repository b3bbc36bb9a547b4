/*
 * Spring service that reads, creates and updates user cards through the card DAO and copies card
 * changes onto the linked corp user and user records. A card looked up by user and type, or by
 * user and group, is inserted with defaults when none exists, so callers always get a card to
 * change. updateLifeInfo, updateLifeInfo_ee and the personal-card part of modifyWorkCardInfo only
 * call setters on the fetched card and issue no DAO save of their own.
 */
package cn.com.midelia.wyt.model.user.biz.support;

import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.util.PageResult;
import cn.com.midelia.util.PinYin;
import cn.com.midelia.wyt.dto.WytUserCardDto;
import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.corp.dao.IWytCorpUserDao;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytBaseCity;
import cn.com.midelia.wyt.model.po.std.WytCorpUser;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.WytUserCard;
import cn.com.midelia.wyt.model.po.std.WytUserCardId;
import cn.com.midelia.wyt.model.user.biz.IWytUserCardBiz;
import cn.com.midelia.wyt.model.user.dao.IWytUserCardDao;
import cn.com.midelia.wyt.model.user.dao.IWytUserDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * This class-level default covers every method without its own annotation, such as updateLifeInfo,
 * modifyWorkCardInfo, getBaseDao and getCityByName.
 */
@Transactional
@Service
public class WytUserCardBiz extends BaseBiz<WytUserCard,WytUserCardId> implements IWytUserCardBiz {	
	
	@Resource
	private IWytUserCardDao wytUserCardDao;
	@Resource
	IWytCorpUserDao wytCorpUserDao;		
	@Resource
	IWytUserDao wytUserDao;
        
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public WytUserCard findByUserId(Integer userId, Integer cardType){
            // The key is user id plus card type, and a null result starts lazy creation of that
            // card.
            WytUserCard card=wytUserCardDao.findByUserId(userId, cardType);
            if(card==null){ //增加初始化用户card
                // The new card's true name and sex come from the cached UserInfo for this user,
                // not from the database.
                UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(userId);
                // The key holds only user id and card type, so a later call with the same pair
                // finds this row instead of inserting again.
                card=new WytUserCard(new WytUserCardId(userId, cardType));
                card.setTrueName(userInfo.getDisplayName());
                card.setSex(userInfo.getSex());
                wytUserCardDao.insert(card);
            }
            return card;		
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public int updateUserCard(WytUserCard userCard) {
		return wytUserCardDao.updateUserCard(userCard);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void updateSimpleUserCard(WytUserCard userCard) {
		wytUserCardDao.updateSimpleUserCard(userCard);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public boolean deleteUser(Integer userId) {		
		return wytUserCardDao.deleteUser(userId);
	}

        @Override
        @Transactional(propagation = Propagation.NOT_SUPPORTED,readOnly=true)
	public List<WytUserCard> findByID2(Integer cardType, Integer id2) {
		return wytUserCardDao.findByID2(cardType, id2);
	}

        @Override
        @Transactional(propagation = Propagation.NOT_SUPPORTED,readOnly=true)
	public void listPageByBranchId(Integer currentUser, PageResult pageResult,
			Integer branchId) {
		wytUserCardDao.listPageByBranchId(currentUser, pageResult, branchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public WytUserCard getUserInGroupCard(Integer user, Integer groupId) {
		// card type 3: group card
		WytUserCard card = wytUserCardDao.findByUserId(user, Integer.valueOf(3), groupId);
		// The key adds groupId, so each user gets one card per group; unlike findByUserId, the new
		// card is inserted empty, with no name or sex copied in.
		if(card == null){
			card = new WytUserCard(new WytUserCardId(user, Integer.valueOf(3), groupId));
			wytUserCardDao.insert(card);	
		}
		return card;
	}

        @Override
        @Transactional(propagation = Propagation.NOT_SUPPORTED,readOnly=true)
	public WytUserCard get(Class<WytUserCard> entityClass, WytUserCardId wytUserCardId) {
		return wytUserCardDao.get(wytUserCardId);
	}

        @Override
        @Transactional(propagation = Propagation.NOT_SUPPORTED,readOnly=true)
	public void listPage(Object condition, PageResult pageResult) {		
		// Pages over every card row with the HQL "from WytUserCard" and writes the page into
		// pageResult.
		wytUserCardDao.listPage("from WytUserCard", pageResult);		
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED)
	public void save(WytUserCard wytUserCard) {
		wytUserCardDao.insert(wytUserCard);
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED)
	public void update(WytUserCard wytUserCard) {
		wytUserCardDao.modify(wytUserCard);
		// getId().getId() is the user id in the composite key; the linked corp user's WytUser gets
		// this card's details so both records match.
		WytCorpUser corpUser = wytCorpUserDao.getByUserId(wytUserCard.getId().getId());
		if( corpUser != null ){
			corpUser.getWytUser().setUserDetails(wytUserCard);
			wytCorpUserDao.update(corpUser);
		}		
	}

	@Override
	public IBaseDao<WytUserCard, WytUserCardId> getBaseDao() {
		return wytUserCardDao;
	}

	@Override
	@Transactional(readOnly = true)
	public Map<Integer, WytUserCard> getAllCardsReturnMap(Integer cardType, Integer maxUserId) {
		List<WytUserCard> ucards = wytUserCardDao.findAllCards(cardType, maxUserId);
		Map<Integer, WytUserCard> allCards = new HashMap<Integer, WytUserCard>();
		for(WytUserCard ucard : ucards){
			// Keyed by user id only, so if two returned cards share a user id, the later one in
			// the list overwrites the earlier.
			allCards.put(ucard.getId().getId(), ucard);
		}
		return allCards;
	}

	@Override
	public void updateLifeInfo(WytUserCardDto wytUserCardDto,WytUser friendInfo) {
		// DTO fields map as name to trueName, bumen to branch and zhiwei to duty, while
		// englishName goes onto friendInfo rather than the card.
		WytUserCard userCard=this.findByUserId(wytUserCardDto.getUserId(),wytUserCardDto.getCardType());		
		userCard.setTrueName(wytUserCardDto.getName());		
		friendInfo.setEnglishName(wytUserCardDto.getEnglishName());
		userCard.setMainProduct(wytUserCardDto.getMainProduct());
		userCard.setBranch(wytUserCardDto.getBumen());
		userCard.setDuty(wytUserCardDto.getZhiwei());
	}
        
        @Override
        public void modifyWorkCardInfo(WytUserCard ucard) {
            // The edited card is written before its values are copied onto the personal card, the
            // user and the corp user.
            wytUserCardDao.modify(ucard);
            // card type 2: working info; its sex, age and photo are copied to the personal card (type 1)
            if(ucard.getId().getCardType().intValue()==2){
                // Type 1 is the personal card; findByUserId inserts it first if the user has none.
                WytUserCard upcard=this.findByUserId(ucard.getId().getId(), 1);
                upcard.setSex(ucard.getSex());
                upcard.setAge(ucard.getAge());
                upcard.setPhoto(ucard.getPhoto());
            }            
            UserInfo uinfo=UserInfoManager.getInstance().getUserInfo(ucard.getId().getId());
            // The user row is loaded and changed only when a cached UserInfo exists and its sex
            // differs from the card's; the unboxing here needs a non-null card sex whenever
            // UserInfo is found.
            if(uinfo!=null && uinfo.getSex()!=ucard.getSex().intValue()){
                WytUser u=wytUserDao.selectPk(ucard.getId().getId());
                u.setSex(ucard.getSex());
                wytUserDao.update(u);
            }
            
            WytCorpUser corpUser = wytCorpUserDao.getCorpUserByUserId(ucard.getId().getId());
            if( corpUser != null ){
                corpUser.setTrueName(ucard.getTrueName());
                // The full pinyin and head-character pinyin are recomputed from the new true name
                // so search fields follow the name.
                corpUser.setTrueNamePinYin(PinYin.getPinYin(corpUser.getTrueName()));
                corpUser.setTrueNamePinYinSimple(PinYin.getPinYinHeadChar(corpUser.getTrueName()));
                // Display names are overwritten with the true name only when the user may not set
                // their own; both the WytUser copy and the corp user copy are updated along with
                // their pinyin.
                if(!corpUser.getWytUser().isAllowChangeDisplayName()){
                    corpUser.getWytUser().setDisplayName(ucard.getTrueName());
                    corpUser.getWytUser().setDisplayNamePinYin(PinYin.getPinYin(corpUser.getWytUser().getDisplayName()));
                    corpUser.getWytUser().setDisplayNamePinYinSimple(PinYin.getPinYinHeadChar(corpUser.getWytUser().getDisplayName()));
                    
                    corpUser.setDisplayName(ucard.getTrueName());
                    corpUser.setDisplayNamePinYin(PinYin.getPinYin(corpUser.getDisplayName()));
                    corpUser.setDisplayNamePinYinSimple(PinYin.getPinYinHeadChar(corpUser.getDisplayName()));
                }
                // Card details go onto the corp user's WytUser before the single corp user update
                // saves all of the above.
                corpUser.getWytUser().setUserDetails(ucard);
                wytCorpUserDao.update(corpUser);
            }                       
        }

        @Override
        public WytBaseCity getCityByName(String cityName) {
            return wytUserCardDao.getCityByName(cityName);
        }
        /**
         * ee用户更新card
         * @param wytUserCardDto 
         */
	@Override
	public void updateLifeInfo_ee(WytUserCardDto wytUserCardDto, WytUser friendInfo) {
		// The DTO's selfdomName fills selfIntro and graduate fills graduateSchool; friendInfo is
		// not touched in this variant.
		WytUserCard userCard=this.findByUserId(wytUserCardDto.getUserId(),wytUserCardDto.getCardType());		
		
		userCard.setTel(wytUserCardDto.getTel());
		userCard.setMobile(wytUserCardDto.getMobile());
		userCard.setEducation(wytUserCardDto.getEducation());                
                userCard.setSelfIntro(wytUserCardDto.getSelfdomName());
                userCard.setProfessional(wytUserCardDto.getProfessional());
                userCard.setPersonalHomePage(wytUserCardDto.getPersonalHomePage());
                userCard.setGraduateSchool(wytUserCardDto.getGraduate());
                userCard.setEmail(wytUserCardDto.getEmail());
	}	

}
