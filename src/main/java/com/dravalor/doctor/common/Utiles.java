/*
 * Holds the app's shared static state and its full set of server request addresses, each built by
 * appending a fixed path to the base address held in ID. Class loading runs the field initializers
 * from top to bottom, so every address declared after ID is built from ID's initial value. The
 * addresses are string snapshots, not live views of ID: assigning ID directly leaves them
 * unchanged, and only setID replaces the base and then reassigns them. The other statics are a
 * mutable map and list, key-name strings, user-type codes and one notification config object, all
 * shared across the process through the class.
 */
package com.dravalor.doctor.common;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static and none is final, so there is no per-instance state, one copy of each
 * field exists per class loader, and any class can read or overwrite any field at any time.
 */
public class Utiles {
	/**
	 * Shared HashMap open to every caller. HashMap is not synchronized, so writes from more than
	 * one thread need outside locking. Nothing in this class removes entries, so they stay until
	 * some caller removes them.
	 */
	public static Map<String,String> maps=new HashMap<String,String>();
	/**
	 * Starts as null, unlike most strings here, so a reader must check for null before calling a
	 * method on it or comparing with it as the receiver.
	 */
	public static String MESSAGESETTING = null;
	/**
	 * Key-name constants: from here to TEAM_DO_MESSAGE, apart from SUBRELS, each value equals its
	 * own field name, so IMAGE_FIRST holds "IMAGE_FIRST". Because they are not final, one
	 * assignment anywhere would change the value for every reader.
	 */
	public static String IMAGE_FIRST = "IMAGE_FIRST";
	public static String MESSAGE_IMAGE = "MESSAGE_IMAGE";
	public static String FRIEND_IMAGE = "FRIEND_IMAGE";
	/**
	 * Starts as an empty string rather than null, so callers can concatenate it or test its length
	 * without a null check.
	 */
	public static String Ids = "";
	/**
	 * Breaks the pattern of the constants around it: the value is "SUBS", not the field name, so
	 * code that looks for the literal "SUBRELS" in stored data will not match what this field
	 * wrote.
	 */
	public static String SUBRELS = "SUBS";
	public static String GOODTOLOOK = "GOODTOLOOK";
	public static String SUBHOT = "SUBHOT";
	public static String SUBSEEK = "SUBSEEK";
	/**
	 * Shared list typed as Object, so elements must be cast when read back. ArrayList is not
	 * synchronized, and nothing in this class clears it.
	 */
	public static List<Object> list = new ArrayList<Object>();
	public static String GET_MESSAGE = "GET_MESSAGE";
	public static String PUSH = "PUSH";
	public static String WIFI = "WIFI";
	public static String RING = "RING";
	public static String VIBRATE = "VIBRATE";
	public static String BIG_BING = "BIG_BING";
	public static String LIAOTIAN = "LIAOTIAN";
	public static String P2P_DO_MESSAGE = "P2P_DO_MESSAGE";
	public static String TEAM_DO_MESSAGE = "TEAM_DO_MESSAGE";
	/**
	 * Plain int starting at zero; it is shared by every reader, and writes from different threads
	 * are not coordinated here.
	 */
	public static int FLOT = 0;
	/**
	 * One notification config object from the nimlib SDK, created once at class load. Every holder
	 * of this reference sees changes made through it, and assigning a new object replaces it for
	 * all later readers.
	 */
	public static StatusBarNotificationConfig statusBarNotificationConfig = new StatusBarNotificationConfig();
	/**
	 * Base for every request address below. Static fields are initialized in textual order, so the
	 * derived fields get this value only because they are declared after it. Assigning ID directly
	 * does not rebuild them; setID does. Paths below all start with "/", so a base ending in "/"
	 * yields a double slash.
	 */
	public static String ID = "http://m.medapp.example";//服务器地址（线上）
	/**
	 * Worked example of the pattern: with a base of "B", this field reads
	 * "B/share/MySubsMgrList/SubsAdmire.do". Any new address added here also needs a matching
	 * assignment in setID; otherwise it stays on the old base after a switch.
	 */
	public static String TOSAY_GOOD = ID +"/share/MySubsMgrList/SubsAdmire.do";//赞赏接口
	public static String GET_DEP = ID + "/getDeptList";//获取科室列表

	public static String GET_MYDEP = ID + "/getMyDeptList";//获取我的科室列表

	public static String POST_MYDEP = ID + "/postMyDeptList";// 保存我的科室列表

	public static String MY_PAY = ID + "/mesg/SysMesgMgrController/queryMyFollow.do";//获取我的订阅

	public static String MY_BEAN = ID + "/mesg/SysMesgMgrController/queryMyFan.do";//获取我的粉丝

	public static String QUICK = ID + "/subs/queryKeyword";//快速检索接口

	public static String SAY_GOOD = ID + "/subs/querySubscribeSnapshots";//点赞列表

	public static String THIS_MESSAGE = ID + "/mesg/getSysNoticeList";//机构消息

	public static String My_COLLECTION = ID + "/personal/getMyCollect";//我的收藏

	public static String SYSTEM_MESS = ID + "/mesg/getSysList";//系统消息

	public static String COMMENT_DISUSSLIST = ID + "/subs/discussList";//文章评价评论内容

	public static String POST_DISCUSS = ID + "/subs/postDiscuss";//发表文中评论

	public static String GET_CONTRIBUTE = ID + "/personal/getContribute";//我的学术贡献

	public static String GET_BASIC = ID + "/personal/getBasic";//个人基本资料

	public static String GET_MYSERVICE = ID + "/personal/getMyService";//我的服务方案

	public static String SET_NEWPASSWORD = ID + "/personal/changepwd";//修改密码
	
	public static String SET_SECRETPHONE = ID + "/personal/setSecretPhone";//修改密保手机
	
	public static String SET_SECRETMAIL = ID + "/personal/setSecretMail";//修改密保邮箱
	
	public static String SUBSCRIPTION_ADMIRE = ID + "/subs/admire";
	
	/**
	 * Holds the same path as MY_CONCERED_ONLINE further down, yet the two are separate fields.
	 * setID rebuilds both, but editing the path of one does not carry over to the other.
	 */
	public static String SUBSCRIPTION_IS_ORDER = ID + "/share/MySubsMgrList/SubsOrder.do";

	public static String GET_WEALTH = ID +"/personal/myIncome";

	//## 个人  获取收支接口
	public static String GET_DAILYEARNING = ID +"/personal/everydayIncome";
	/**
	 * Like the other "/personal" addresses here, this path has no ".do" suffix, while the
	 * addresses further down do. Both kinds are rebuilt the same way in setID.
	 */
	public static String GET_INCOME_STATEMENT = ID +"/personal/incomeDetail";
	public static String GET_USER_BY_NIM_ID = ID +"/relative/getUserByNeteaseId";

	public static String GET_BIND_BANK_CARD =ID +"/personal/bindBankCard";
	public static String POST_DELETE_BANK_CARD =ID +"/personal/deleteBankCard";//解绑每一张银行卡
	public static String POST_SET_PAY_PASSWORD =ID +"/personal/setPayPassword";

	public static String GET_BANK_CARD_LIST=ID +"/personal/getBankCardList";
	public static String POST_WITHDRAW_CASH=ID +"/personal/getBankCardList";

	public static String GET_BANK_NAME = ID +"/personal/getBankName"; //哪些银行支持绑定
	public static String POST_SUBS_WORK = ID +"/subs/getSubsByPhoneNumber";  //订阅发布的文章
	public static String POST_MY_COAST_RECORD = ID +"/personal/myCostRecord";//支出流水
	public static String POST_MY_COST = ID +"/personal/myCost";//总支出

	public static String SUBSCRIPTION_COLLECT = ID + "/share/DiscussList/SubsCollect.do";

	public static String GET_RESPONSE = ID + "/subs/getResponseByPhoneNumber";

	public static String GET_XYZCODE_ONLINE = ID + "/system/phoneCheckCode/sendYzcode.do";//手机验证码

	public static String GET_XYZCODE_MAIL_ONLINE = ID + "/system/MailCheckCode/sendYzcode.do";//邮箱验证码

	public static String GET_BASIC_ONLINE = ID + "/personal/PersMgrController/getBasic.do";//个人资料

	public static String GET_BASIC_OTHER_ONLINE = ID + "/personal/PersMgrController/getBasicId.do";//headid直接获取个人资料

	public static String GET_BASIC_OTHER_EX_ONLINE = ID + "/personal/PersMgrController/getBasicIdExt.do";//headid直接获取个人资料(公司新增字段)

	public static String GET_CONTRIBUTE_ONLINE_M = ID + "/personal/persMgrController/getMeetingContribute.do";//会议贡献

	public static String GET_CONTRIBUTE_ONLINE_B = ID + "/personal/persMgrController/getBookContribute.do";//著作贡献

	public static String GET_CONTRIBUTE_ONLINE_P = ID + "/personal/persMgrController/getPrizeContribute.do";//获奖贡献

	public static String GET_CONTRIBUTE_ONLINE_T = ID + "/personal/persMgrController/getPatentContribute.do";//专利贡献

	/**
	 * Same path as MY_SERVERPLAN_INLINE below. They are independent strings, so a change must be
	 * made to each.
	 */
	public static String GET_SERVICEPLAN_ONLINE = ID + "/personal/PersMgrController/getMyService.do";//我的服务方案

	public static String My_COLLECTION_ONLINE = ID + "/personal/PersMgrController/getMyCollect1.do";//我的收藏

	public static String My_INCOM_ONLINE = ID + "/cap/capAccountIncome/myIncome.do";//个人  获取收入
	public static String My_EVEINCOM_ONLINE = ID + "/cap/capAccountIncome/everydayInCome.do";//个人 获取每日累计收益
	public static String My_BILLLIST_ONLINE = ID + "/cap/capAccountIncome/billList.do";//个人  获取收支明细流水
	public static String My_INCOM_ONLINE_MC = ID + "/cap/capAccountCost/myCost.do";//个人  获取总支出
	public static String My_BILLLIST_ONLINE_MC = ID + "/cap/capAccountCost/myCostRecord.do";//个人  获取支出流水
	public static String My_BANKNAME_ONLINE = ID + "/cap/capBankCard/getBankName.do";//个人  获得银行列表
	public static String My_BINDBANKCARD_ONLINE = ID + "/cap/capBankCard/bindBankCard.do";//个人  绑定银行卡
	public static String My_DELBANKCARD_ONLINE = ID + "/cap/capBankCard/deleteBankCard.do";//个人  解除银行卡绑定
	public static String My_BANKCARDLIST_ONLINE = ID + "/cap/capBankCard/getBankCardList.do";//个人  获取已绑定银行卡列表
	public static String My_SETPAYPASS_ONLINE = ID + "/cap/capAccount/setPayPassword.do";//个人  设置支付密码
	public static String My_DEPOSIT_ONLINE = ID + "/cap/capAccount/deposit.do";//个人  提现
	//查看论述
	public static String My_DISSCUSS_ONLINE = ID + "/share/DiscussList/SubsDiscussList.do";
	//发表论述
	public static String My_POSTDISSCUSS_ONLINE = ID + "/share/DiscussList/SubsPostDiscuss.do";
	/**
	 * Same path as SUBSCRIPTION in the block below. Both are set again in setID, so they stay
	 * equal after a switch only as long as both lines there keep the same path.
	 */
	public static String SUBSCRIPTION_ONLINE = ID + "/share/mySubsMgrList/subsList.do";

	public static String NEW_QUICK = ID + "/share/MySubsMgrList/QueryKeyword.do";

	public static String MY_CHANGEPASS_ONLINE = ID + "/personal/PersMgrController/changepwd.do"; //修改密码

	public static String MY_COLLECT_ONLINE = ID + "/personal/PersMgrController/getMyCollect.do";//我的收藏

	public static String MY_SERVERPLAN_INLINE = ID + "/personal/PersMgrController/getMyService.do";//服务方案

	/**
	 * Same path as USER_BIND_PHONE below; the two fields are set separately here and in setID.
	 */
	public static String MY_BAINDPHONE_ONLINE = ID + "/personal/PersMgrController/bindPhone.do";

	public static String MY_WORK_ONLINE = ID + "/share/personalBlogInfo/getMyBlogList.do";

	public static String MY_OTHER_WORK_ONLINE = ID + "/share/personalBlogInfo/getOtherBlogList.do";

	public static String MY_COMMENT_ONLINE = ID + "/share/personalBlogInfo/getCommentList.do";
	//我的订阅新接口
	public static String MY_CONCERED_ONLINE = ID + "/share/MySubsMgrList/SubsOrder.do";
	//获取论述
	public static String MY_GET_DISCUSS_ONLINE = ID + "/mesg/SysMesgMgrController/getDiscussList.do";
	//获取赞赏
	public static String MY_GET_PRAISE_ONLINE = ID + "/mesg/SysMesgMgrController/getPraiseList.do";
	//获取系统消息 分页
	public static String MY_GET_ANNOUNCEMENT_ONLINE = ID + "/mesg/SysMesgMgrController/getSysNoticeAndMsgList.do";
	//获取公告H5地址
	public static String NOTICE_REQUESTPATH = ID +"/mesg/sysNoticeDetail.htm";

	/**
	 * Declared after the message addresses but still after ID, so it too is built from ID's
	 * initial value at class load.
	 */
	public static String MY_GET_DOCTORTAX_ONLINE = ID + "/cap/capAccount/getDoctorTax.do";

	//机构账号 个人介绍信息提交
	public static String SAVE_COMPANY_SON_INFO = ID + "/personal/PersMgrController/setManufrs.do";

	//个人
	public static String TYPE_MINE = "mine";
	//扫码获取个人信息
	public static String TYPE_OTHER ="other";
	//个人中心
	public static String TYPE_MINE_MC = "MCMine";
	//扫码获取个人信息
	public static String TYPE_OTHER_MC ="MCOther";

	/**************************--原来的接口--**************************/
	// ======================================================
	// 第一模块： 认证相关接口
	// 登陆接口
	public static String USER_LOGIN_IN = ID+"/user/userLogin/loginExt.do";
	//获取订阅的数据
	public static String SUBSCRIPTION = ID+"/share/mySubsMgrList/subsList.do";
	// 注册接口
	public static String USER_REGISTER = ID + "/user/userRegister/registerExt.do";

	// ======================================================
	// 第二模块： 好友管理相关接口

	// 1 黑名单
	public static String USER_FRIEND_BLOCK_SHIP = ID + "/friend/UserFriendList/getBlackList.do";
	// 2 好友关系
	public static String USER_FRIEND_FRIEND_SHIP = ID + "/friend/UserFriendList/getFriendList.do";
	public static String USER_FRIEND_RECOMMEND_PERSON = ID + "/friend/FriendList/personalRecommended.do";//匹配个人

	// 推荐好友
	public static String USER_FRIEND_RECOMMEND = ID + "/friend/FriendList/recommended.do";
	// 发起加好友
	public static String USER_FRIEND_ASK = ID + "/friend/FriendList/askFriend.do";
	// 通过添加好友
	public static String USER_FRIEND_ACCEPT = ID + "/friend/UserFriendList/addFriend.do";
	// 删除好友
	public static String USER_FRIEND_DELETE = ID + "/friend/UserFriendList/deleteFriend.do";
	// 加入星标好友（特别关系）
	public static String USER_FRIEND_BLOCKING = ID + "/friend/UserFriendList/setSpecialRelation.do";
	// 查找好友
	public static String USER_FRIEND_SEARCH = ID + "/friend/FriendList/searchDoctor.do";
	// userByNimId
	public static String USER_CONVERT_NIM = ID + "/friend/UserFriendList/getUserByNeteaseId.do";
	// userByNimIds
	public static String USER_CONVERT_MINES = ID + "/friend/UserFriendList/getUserByNeteaseIds.do";
	/**
	 * Duplicates MY_BAINDPHONE_ONLINE's path. Callers may use either field, and both must be kept
	 * in step when the path changes.
	 */
	public static String USER_BIND_PHONE = ID + "/personal/PersMgrController/bindPhone.do";
	// ======================================================
	// 第三模块 认证模块

	public static String AUTH_DE = "";
	// 3.1. 验证信息---基本信息两个posturl
	// 第一个接口 post
	public static String Auth_VERIFICATION_BASE_INFO_POST = ID + "/doctor/DoctorUserMsg/saveBaseMsgExt.do";
	// 第一、二接口 get
	public static String AUTH_VERIFICATION_BASE_INFO_GET = ID + "/doctor/doctorUserMsg/getBaseMsg.do";

	// 3.2. 验证信息---高级信息两个posturl
	// 第一个接口  医生
	public static String AUTH_VERIFICATION_DOCTOR_PRO_ADVANCE_INFO_POST = ID + "/doctor/DoctorUserMsg/saveAuthMsgExt.do";
	// 第一个接口  非临床
	public static String AUTH_VERIFICATION_DOCTOR_MED_ADVANCE_INFO_POST = ID + "/doctor/DoctorUserMsg/saveNonClinicalAuthMsg.do";
	// 第二个接口
	public static String AUTH_VERIFICATION_ADVANCE_INFO_GET = ID + "/doctor/doctorUserMsg/getAuthMsg.do";

	// ======================================================
	// 第四 模块 获取科室列表接口
	public static String COMMON_GET_DEP_LIST = ID + "/system/Appconfig/deptConfig.do";
	// ======================================================
	// 第五  模块 uri获取
	public static String UPLOAD_IMG_URI = ID + "/common/UploadCenter/uploadPic.do";
	//大头照接口
	public static String UPLOAD_IMG_URI_BIG = ID + "/common/UploadCenter/uploadPics.do";

	// ====================================================
	// 6  订阅相关
	// 查看订阅号详细信息
	public static String SUBCRIPTE_DETAIL_SHOW = ID + "/share/SubsMgrDetailInfoController/shareUserInfo.do";

	// ====================================================
	// 7 忘记密码

	public static String MY_FORGET_PASSWORD = ID + "/user/userRegister/forgetPwd.do";

	// ======================================================
	// 账号绑定获取
	//通过公司名称搜索
	public static String RECOMMOND_SEARCH_COMPANY = ID + "/friend/manufrsList/searchManufrs.do";
	//通过医生标识搜索
	public static String RECOMMOND_SEARCH_DOCTOR = ID + "/friend/manufrsList/searchDoctor.do";

	// ======================================================
	// 登陆后选择角色
	public static String AUTH_BIND_ROLE= ID + "/user/userRegister/accountTypeChoose.do";

	// ======================================================
	// 云信登录错误上报
	public static String NIM_LOGIN_ERROR_REPORT = ID + "/system/appconfig/postNetEaseError.do";
	// ======================================================
	//查找订阅号
	public static String FIND_SUBS = ID + "/share/mySubsMgrList/search.do";
	// ======================================================

	//发现好友
	public static String FING_FRIEND = ID + "/friend/FriendList/personalRecommendedExt.do";
	//微博荐企
	public static String RECOMMEND_COMPANY = ID + "/share/personalBlogInfo/recMedicineEnterp.do";
	//药库
	public static String HOT_BOOKS = ID + "/share/HotWorksBase/hotWorksExt.do";
	//指南
	public static String GOOD_BOOKS = ID + "/share/QualityDynamicBase/queryQualityDynamicExt.do";
	//荐企
	public static String BEAN_FIRM = ID + "/share/personalBlogInfo/recMedicineEnterpList.do";

	/**
	 * Differs from MY_CONCERED_ONLINE's path in letter case and by a trailing "s" ("subsOrders"
	 * against "SubsOrder"), so the two fields are not interchangeable.
	 */
	public static String ALL_BEAN = ID + "/share/MySubsMgrList/subsOrders.do";

	public static String BEAN_DOCTOR = ID +"/share/personalBlogInfo/recommendDoctorList.do";

	/**
	 * User-type codes are held as strings, not numbers, so compare them with equals:
	 * "10".equals(type) tests content, while == tests object identity and can fail for an equal
	 * string read from a response.
	 */
	public static String USERTYPE_DOCTOR = "10";
	public static String USERTYPE_MEDICINE = "50";
	/**
	 * Holds the same string "4" as USERTYPE_NONCLINICAL, so an equals check against either field
	 * accepts a value meant for the other; code that must tell them apart needs more than this
	 * value.
	 */
	public static String USERTYPE_ENTERPRISE = "4";

	//子企业
	public static String USERTYPE_SUBENTERPRISE = "5";
	/**
	 * These codes sit next to the ones above in one namespace of strings; apart from the shared
	 * "4", each value here appears only once among the type fields.
	 */
	public static String USERTYPE_PRACTICING = "1";//执业
	public static String USERTYPE_OTHER_P = "3";//中临 学校
	public static String USERTYPE_NONCLINICAL = "4";

	// 切换服务器地址，并按新地址重建接口地址
	public static void  setID(String string){

	        // Assigning ID must come first: every line after it reads ID, so moving this line down
	        // would leave the addresses set before it on the old base. The input is not checked:
	        // setID(null) makes GET_DEP "null/getDeptList" through Java string concatenation, and
	        // setID("B") makes it "B/getDeptList". Key names, type codes and AUTH_DE are not
	        // touched.
	        ID=string;
	        // The assignments run one at a time with no lock, so a thread reading during the call
	        // may see some addresses on the old base and some on the new; switching before any
	        // request is built avoids mixed results.
	        TOSAY_GOOD = ID +"/share/MySubsMgrList/SubsAdmire.do";//赞赏接口
	        GET_DEP = ID + "/getDeptList";//获取科室列表
	        GET_MYDEP = ID + "/getMyDeptList";//获取我的科室列表
	        POST_MYDEP = ID + "/postMyDeptList";// 保存我的科室列表
	        MY_PAY = ID + "/mesg/SysMesgMgrController/queryMyFollow.do";//获取我的订阅
	        MY_BEAN = ID + "/mesg/SysMesgMgrController/queryMyFan.do";//获取我的粉丝
	        QUICK = ID + "/subs/queryKeyword";//快速检索接口
	        SAY_GOOD = ID + "/subs/querySubscribeSnapshots";//点赞列表
	        THIS_MESSAGE = ID + "/mesg/getSysNoticeList";//机构消息
	        My_COLLECTION = ID + "/personal/getMyCollect";//我的收藏
	        SYSTEM_MESS = ID + "/mesg/getSysList";//系统消息
	        COMMENT_DISUSSLIST = ID + "/subs/discussList";//文章评价评论内容
	        POST_DISCUSS = ID + "/subs/postDiscuss";//发表文中评论
	        GET_CONTRIBUTE = ID + "/personal/getContribute";//我的学术贡献
	        GET_BASIC = ID + "/personal/getBasic";//个人基本资料
	        GET_MYSERVICE = ID + "/personal/getMyService";//我的服务方案
	        SET_NEWPASSWORD = ID + "/personal/changepwd";//修改密码
	        SET_SECRETPHONE = ID + "/personal/setSecretPhone";//修改密保手机
	        SET_SECRETMAIL = ID + "/personal/setSecretMail";//修改密保邮箱
	        SUBSCRIPTION_ADMIRE = ID + "/subs/admire";
	        SUBSCRIPTION_IS_ORDER = ID + "/share/MySubsMgrList/SubsOrder.do";
	        GET_WEALTH = ID +"/personal/myIncome";
	        //## 个人  获取收支接口
	        GET_DAILYEARNING = ID +"/personal/everydayIncome";
	        GET_INCOME_STATEMENT = ID +"/personal/incomeDetail";

	        GET_USER_BY_NIM_ID = ID +"/relative/getUserByNeteaseId";
	        //*****提现相关
	        GET_BIND_BANK_CARD =ID +"/personal/bindBankCard";
	        POST_DELETE_BANK_CARD =ID +"/personal/deleteBankCard";
	        POST_SET_PAY_PASSWORD =ID +"/personal/setPayPassword";

	        GET_BANK_CARD_LIST=ID +"/personal/getBankCardList";
	        POST_WITHDRAW_CASH=ID +"/personal/getBankCardList";

	    GET_BANK_NAME = ID +"/personal/getBankName";
	    POST_SUBS_WORK = ID +"/subs/getSubsByPhoneNumber";
	    POST_MY_COAST_RECORD = ID +"/personal/myCostRecord";//支出流水
	    POST_MY_COST = ID +"/personal/myCost";//总支出
        // The indentation changes from here, but the statements still belong to this method and
        // run in the same order.
        SUBSCRIPTION_COLLECT = ID + "/share/DiscussList/SubsCollect.do";
        GET_RESPONSE = ID + "/subs/getResponseByPhoneNumber";
		/********************************************************************************/
		GET_XYZCODE_ONLINE = ID + "/system/phoneCheckCode/sendYzcode.do";//手机验证码

		GET_XYZCODE_MAIL_ONLINE = ID + "/system/MailCheckCode/sendYzcode.do";//邮箱验证码

		GET_BASIC_ONLINE = ID + "/personal/PersMgrController/getBasic.do";//个人资料

		GET_BASIC_OTHER_ONLINE = ID + "/personal/PersMgrController/getBasicId.do";//headid直接获取个人资料

		GET_BASIC_OTHER_EX_ONLINE = ID + "/personal/PersMgrController/getBasicIdExt.do";//headid直接获取个人资料(公司新增字段)

		GET_CONTRIBUTE_ONLINE_M = ID + "/personal/PersMgrController/getMeetingContribute.do";//会议贡献

		GET_CONTRIBUTE_ONLINE_B = ID + "/personal/PersMgrController/getBookContribute.do";//著作贡献

		GET_CONTRIBUTE_ONLINE_P = ID + "/personal/PersMgrController/getPrizeContribute.do";//获奖贡献

		GET_CONTRIBUTE_ONLINE_T = ID + "/personal/PersMgrController/getPatentContribute.do";//专利贡献

		GET_SERVICEPLAN_ONLINE = ID + "/personal/PersMgrController/getMyService.do";//我的服务方案

		My_COLLECTION_ONLINE = ID + "/personal/PersMgrController/getMyCollect1.do";//我的收藏

    	//## 个人  获取收入---------------------------------------------------------------------------
		My_INCOM_ONLINE = ID + "/cap/capAccountIncome/myIncome.do";//个人  获取收入
        // ## 个人 获取每日累计收益
		My_EVEINCOM_ONLINE = ID + "/cap/capAccountIncome/everydayInCome.do";//个人 获取每日累计收益
        //## 个人  获取收支明细流水
		My_BILLLIST_ONLINE = ID + "/cap/capAccountIncome/billList.do";//个人  获取收支明细流水
		//## 个人  获取总支出----------------------------------------------------------
		My_INCOM_ONLINE_MC = ID + "/cap/capAccountCost/myCost.do";//个人  获取总支出
        //## 个人  获取支出流水
		My_BILLLIST_ONLINE_MC = ID + "/cap/capAccountCost/myCostRecord.do";//个人  获取支出流水
        //## 个人  获得银行列表------------------------------------------------------------
		My_BANKNAME_ONLINE = ID + "/cap/capBankCard/getBankName.do";//个人  获得银行列表
        //## 个人  绑定银行卡
		My_BINDBANKCARD_ONLINE = ID + "/cap/capBankCard/bindBankCard.do";//个人  绑定银行卡
        //## 个人  解除银行卡绑定
		My_DELBANKCARD_ONLINE = ID + "/cap/capBankCard/deleteBankCard.do";//个人  解除银行卡绑定
        //## 个人  获取已绑定银行卡列表
		My_BANKCARDLIST_ONLINE = ID + "/cap/capBankCard/getBankCardList.do";//个人  获取已绑定银行卡列表
        //## 个人  设置支付密码--------------------------------------------------------------
		My_SETPAYPASS_ONLINE = ID + "/cap/capAccount/setPayPassword.do";//个人  设置支付密码
        //## 个人  提现
		My_DEPOSIT_ONLINE = ID + "/cap/capAccount/deposit.do";//个人  提现
		//*************查看论述
		My_DISSCUSS_ONLINE = ID + "/share/DiscussList/SubsDiscussList.do";
		//*************发表论述
		My_POSTDISSCUSS_ONLINE = ID + "/share/DiscussList/SubsPostDiscuss.do";
		// Gets the same value as SUBSCRIPTION, which is assigned later in this method; between the
		// two lines a concurrent reader can see them differ.
		SUBSCRIPTION_ONLINE = ID + "/share/mySubsMgrList/subsList.do";

		NEW_QUICK = ID + "/share/MySubsMgrList/QueryKeyword.do";

		MY_CHANGEPASS_ONLINE = ID + "/personal/PersMgrController/changepwd.do"; //修改密码

		MY_COLLECT_ONLINE = ID + "/personal/PersMgrController/getMyCollect.do";//我的收藏

		MY_SERVERPLAN_INLINE = ID + "/personal/PersMgrController/getMyService.do";//服务方案

		MY_BAINDPHONE_ONLINE = ID + "/personal/PersMgrController/bindPhone.do";

		MY_WORK_ONLINE = ID + "/share/personalBlogInfo/getMyBlogList.do";

		MY_OTHER_WORK_ONLINE = ID + "/share/personalBlogInfo/getOtherBlogList.do";

		MY_COMMENT_ONLINE = ID + "/share/personalBlogInfo/getCommentList.do";
		//我的订阅新接口
		MY_CONCERED_ONLINE = ID + "/share/MySubsMgrList/SubsOrder.do";
		//获取论述
		MY_GET_DISCUSS_ONLINE = ID + "/mesg/SysMesgMgrController/getDiscussList.do";
		//获取赞赏
		MY_GET_PRAISE_ONLINE = ID + "/mesg/SysMesgMgrController/getPraiseList.do";
		//获取系统消息 分页
		MY_GET_ANNOUNCEMENT_ONLINE = ID + "/mesg/SysMesgMgrController/getSysNoticeAndMsgList.do";
		//获取公告H5地址
		NOTICE_REQUESTPATH = ID +"/mesg/sysNoticeDetail.htm";

		// Rebuilt like the rest; the method has no return value, so success is seen only by
		// reading the fields again.
		MY_GET_DOCTORTAX_ONLINE = ID + "/cap/capAccount/getDoctorTax.do";

		//机构账号 个人介绍信息提交
        SAVE_COMPANY_SON_INFO = ID + "/personal/PersMgrController/setManufrs.do";

        // Login and register addresses are rebuilt here, late in the method; a login started on
        // another thread during the switch may still pick up the old base.
        USER_LOGIN_IN = ID+"/user/userLogin/loginExt.do";
		SUBSCRIPTION = ID+"/share/mySubsMgrList/subsList.do";
        USER_REGISTER = ID + "/user/userRegister/registerExt.do";
        USER_FRIEND_BLOCK_SHIP = ID + "/friend/UserFriendList/getBlackList.do";
        USER_FRIEND_FRIEND_SHIP = ID + "/friend/UserFriendList/getFriendList.do";
        USER_FRIEND_RECOMMEND_PERSON = ID + "/friend/FriendList/personalRecommended.do";
        USER_FRIEND_RECOMMEND = ID + "/friend/FriendList/recommended.do";
        USER_FRIEND_ASK = ID + "/friend/FriendList/askFriend.do";
        USER_FRIEND_ACCEPT = ID + "/friend/UserFriendList/addFriend.do";
        USER_FRIEND_DELETE = ID + "/friend/UserFriendList/deleteFriend.do";
        USER_FRIEND_BLOCKING = ID + "/friend/UserFriendList/setSpecialRelation.do";
        USER_FRIEND_SEARCH = ID + "/friend/FriendList/searchDoctor.do";
        USER_CONVERT_NIM = ID + "/friend/UserFriendList/getUserByNeteaseId.do";
        USER_CONVERT_MINES = ID + "/friend/UserFriendList/getUserByNeteaseIds.do";
        USER_BIND_PHONE = ID + "/personal/PersMgrController/bindPhone.do";
        // The mixed-case name Auth_ must be used exactly as written, since Java field names are
        // case-sensitive and callers refer to this spelling.
        Auth_VERIFICATION_BASE_INFO_POST = ID + "/doctor/DoctorUserMsg/saveBaseMsgExt.do";
        AUTH_VERIFICATION_BASE_INFO_GET = ID + "/doctor/doctorUserMsg/getBaseMsg.do";
        AUTH_VERIFICATION_DOCTOR_PRO_ADVANCE_INFO_POST = ID + "/doctor/DoctorUserMsg/saveAuthMsgExt.do";
        AUTH_VERIFICATION_DOCTOR_MED_ADVANCE_INFO_POST = ID + "/doctor/DoctorUserMsg/saveNonClinicalAuthMsg.do";
        AUTH_VERIFICATION_ADVANCE_INFO_GET = ID + "/doctor/doctorUserMsg/getAuthMsg.do";
        COMMON_GET_DEP_LIST = ID + "/system/Appconfig/deptConfig.do";
        // Both upload addresses move with the base, so uploads and ordinary requests go to the
        // same server after a switch.
        UPLOAD_IMG_URI = ID + "/common/UploadCenter/uploadPic.do";
		UPLOAD_IMG_URI_BIG = ID + "/common/UploadCenter/uploadPics.do";
        SUBCRIPTE_DETAIL_SHOW = ID + "/share/SubsMgrDetailInfoController/shareUserInfo.do";
        MY_FORGET_PASSWORD = ID + "/user/userRegister/forgetPwd.do";
		RECOMMOND_SEARCH_COMPANY = ID + "/friend/manufrsList/searchManufrs.do";
		RECOMMOND_SEARCH_DOCTOR = ID + "/friend/manufrsList/searchDoctor.do";
		AUTH_BIND_ROLE= ID + "/user/userRegister/accountTypeChoose.do";
        // Error reporting also follows the base, so errors raised after a switch are sent to the
        // new server.
        NIM_LOGIN_ERROR_REPORT = ID + "/system/appconfig/postNetEaseError.do";
        FIND_SUBS = ID + "/share/mySubsMgrList/search.do";
        FING_FRIEND = ID + "/friend/FriendList/personalRecommendedExt.do";
		RECOMMEND_COMPANY = ID + "/share/personalBlogInfo/recMedicineEnterp.do";
		HOT_BOOKS = ID + "/share/HotWorksBase/hotWorksExt.do";
		GOOD_BOOKS = ID + "/share/QualityDynamicBase/queryQualityDynamicExt.do";
		BEAN_FIRM = ID + "/share/personalBlogInfo/recMedicineEnterpList.do";
		ALL_BEAN = ID + "/share/MySubsMgrList/subsOrders.do";
		// Last assignment in the method; once it runs, every address reassigned above reads from
		// the new base.
		BEAN_DOCTOR = ID +"/share/personalBlogInfo/recommendDoctorList.do";
	}
}
