/*
 * Collects every server endpoint the app calls as public static final string constants, most of
 * them built by joining BASIC_URL with a path. Other classes read these fields directly; nothing
 * here builds query strings or sends requests. The OA, telephone and payment entries are full
 * literals, so changing BASIC_URL does not move them.
 */
package com.jalnefen.config;

/**
 * Each field is a constant expression, so javac copies its value into every class that reads it,
 * and after a change to BASIC_URL or a path every reader must be recompiled or it keeps the old
 * value. Domain_CHURL and Domain_ENURL are query fragments that begin with an ampersand, not URLs,
 * so they only form a valid query when appended after a URL that already carries a question-mark
 * parameter. Path casing differs between constants and must be kept exactly as written, since URI
 * paths are case-sensitive.
 */
public class Urls {
     /*
      * 基本URL
      */
     public final static String BASIC_URL = "https://www.cloudhost.example";
     /*
	  * 登陆接口URL
	  */
    public final static String Login_URL = BASIC_URL + "/androidapi/userlogin.asp";
    /*
     * 注册接口URL
     */
    public final static String Regist_URL = BASIC_URL
    		+ "/androidapi/user/register-sub.asp";
    /*
     * 政府域名查询接口URL
     */
    public final static String Domain_URL = BASIC_URL
    		+ "/androidapi/domain/domaincheckpub.asp";
    /*
     * 域名查询字段，获取中文域名
     */
    public final static String Domain_CHURL = "&freehosttype=3&type_encode=1&Domain_API=2";
    /*
     * 域名查询字段，获取英文数字组成域名
     */
    public final static String Domain_ENURL = "&big5=n&freehosttype=1&Domain_API=2";
    
    /*
     * 域名注册链接
     */
    public final static String DomainRegist_URL = BASIC_URL
    		+ "/androidapi/domain/domainprice.asp";
    /*
     * 域名管理链接
     */
    public final static String DomainSearch_URL = BASIC_URL
    		+ "/androidapi/user/listmydomain.asp";
    /*
     * DNS解析链接
     */
    public final static String Hostanalysis = BASIC_URL
    		+ "/androidapi/hostadm/selfhostdns.asp";
    /*
     * 域名解析提交
     */
    public final static String Hostanalysisdo =  BASIC_URL+"/androidapi/hostadm/selfhostdns-sub.asp";
    /*
     * 域名代码
     */
    public final static String BuyDomain_URL = BASIC_URL
    		+ "/androidapi/domain/xindomainform2.asp";
    /*
     * 域名整站购买
     */
    public final static String domainpay_URL = BASIC_URL
    		+ "/p/user/domain_pay1.asp";
    /*
     * 微信api链接
     */
    public final static String Weixin_URL = BASIC_URL
    		+ "/p/phoneapi/weizhan/index.asp";
    /*
     * 微信修改密码
     */
    public final static String Wx_ResetPass_URL = BASIC_URL
    		+ "/p/phoneapi/weizhan/modifypassword.asp";
    /*
     * 微信续费
     */
    public final static String Wx_extentime_URL = BASIC_URL
    		+ "/p/phoneapi/weizhan/repay_sub.asp";
    /*
     * 微信建站
     */
    public final static String Wx_Shop_URL = BASIC_URL
    		+ "/p/phoneapi/weizhan/buy_sub.asp";
    /*
     * 微信建站管理入口
     */
    public final static String Wx_Manager_URL = BASIC_URL+"/p/phoneapi/weizhan/wechatadm.asp";
    /*
     * 云主机类型
     */
    public final static String Cloud_URl = BASIC_URL
    		+ "/androidapi/encloud/index.asp";
    /*
     * 云主机32G以下
     */
    public final static String CloudShop_URl = BASIC_URL
    		+ "/androidapi/encloud/cloud-open.asp";
    /*
     * 云主机
     */
    public final static String CloudInfo_URl = BASIC_URL
		+ "/p/phoneapi/encloud/index2.asp";
    /*
     * 数据库信息
     */
    public final static String Dbmsg_URl = BASIC_URL
    		+ "/androidapi/user/selfsql.asp";
    /*
     * 数据库购买
     */
    public final static String Dbshop_URl = BASIC_URL
    		+ "/androidapi/user/selfsql2.asp";
    /*
     * 数据库
     */
    public final static String DataBase = BASIC_URL
    		+ "/p/phoneapi/database/index.asp";
    /*
     * 虚拟主机信息
     */
    public final static String HostShop_URl = BASIC_URL
    		+ "/androidapi/user/selfhost.asp";
    /*
     * 虚拟主机开通
     */
    public final static String HostShop2_URl = BASIC_URL
    		+ "/androidapi/user/selfhost2.asp";
    /*
     * 虚拟主机开通检索
     */
    public final static String HostKait_URl = BASIC_URL
    		+ "/androidapi/host/detail.asp";
    
    /*
     * 修改虚拟主机画面前端redirect
     */
    public final static String HostAdm_URL = BASIC_URL+"/androidapi/hostadm2.asp";
    /*
     * 获取FTP用户名
     */
    public final static String HostFtpInfo = BASIC_URL+"/androidapi/hostop/selfhostmodifyftp.asp";
    /*
     * 获取网站信息
     */
    public final static String HostWebInfo = BASIC_URL+"/androidapi/hostop/webinfo.asp";
    /*
     * 站点
     */
    public final static String HostRunStopURL = BASIC_URL+"/androidapi/hostop/selfhostmodifyrun2.asp";
    /**
     * This and the next four constants share the hostop directory with HostFtpInfo, HostWebInfo
     * and HostRunStopURL, so moving that directory on the server means editing all eight. None of
     * them carries parameters, so any form or query data has to be supplied by the caller.
     */
    public final static String HostModifyFtpPassword = BASIC_URL+"/androidapi/hostop/selfhostmodifypass.asp";
    /**
     * The script name ends in a digit, as HostRunStopURL's does; that digit is part of the path
     * and must be kept.
     */
    public final static String HostModifyWrite = BASIC_URL+"/androidapi/hostop/selfhostmodifywrite2.asp";
    /**
     * HostLog's script name also ends in a digit that belongs to the path; like its neighbours, it
     * follows BASIC_URL.
     */
    public final static String HostLog = BASIC_URL+"/androidapi/hostop/log1.asp";
    /**
     * A plain endpoint joined to BASIC_URL, with the same hostop prefix as the lines around it.
     */
    public final static String HostSpaceUse = BASIC_URL+"/androidapi/hostop/selfhostdiskq.asp";
    /**
     * Last of the hostop group; unlike the OA literals above, all of these move together when
     * BASIC_URL changes.
     */
    public final static String HostRunState = BASIC_URL+"/androidapi/hostop/gethostrunstate.asp";
    /*
     * OA申请入口
     */
    public final static String OALogin_URL = "https://kh.cloudhost.example/AndroidAPI/Login.aspx";
    /*
     * OA申请类型接口
     */
    public final static String OAcheck_URL = "https://kh.cloudhost.example/AndroidAPI/QuestionType.aspx";
    /*
     * OA申请提交接口
     */
    public final static String OAcommit_URL = "https://kh.cloudhost.example/AndroidAPI/Submit.aspx";
    /*
     * OA申请类型主入口
     */
    public final static String OAManager_URL = "https://kh.cloudhost.example/AndroidAPI/QuestionManage.aspx";
    /*
     * OA属性详情URL
     */
    public final static String OADetail_URL = "https://kh.cloudhost.example/AndroidAPI/QuestionDetails.aspx";
    /*
     * OA提交评论内容URL
     * DetailsAdd.aspx
     */
    public final static String OADetailcommit_URL = "https://kh.cloudhost.example/AndroidAPI/DetailsAdd.aspx";
    /*
     * OA用户电话信息
     */
    public final static String Tel_URL = "https://www.cloudhost.example/androidAPI/dianhua.asp";
    /*
     * OA用户回访URL
     * IPlist.aspx
     */
    public final static String OACommitip_URL = "https://kh.cloudhost.example/AndroidAPI/IPlist.aspx";
    /*
     * OA满意度评价接口
     */
    public final static String OAEvaluate_URL = "https://kh.cloudhost.example/AndroidAPI/SetQScore.aspx";
    /*
     * 在线支付
     */
    public final static String ordre_URL = "https://www.cloudhost.example/fastpay/DoPay.aspx";
    /*
     * 云主机列表
     */
    public final static String CloudList = BASIC_URL
    		+ "/AndroidAPI/cloud/cloudList.asp";
    /*
     * 云主机实体类
     */
    public final static String CloudEntity =  BASIC_URL+"/AndroidAPI/cloud/cloudEntity.asp";
    /*
     * 云主机类型
     */
    public final static String CloudOP =  BASIC_URL+"/AndroidAPI/cloud/cloudOP.asp";
    /*
     * 获取云主机到期时间
     */
    public final static String EndDateNotice =  BASIC_URL+"/androidapi/hostop/getNotice.asp";
    
   /*
    * 获取个人信息
    */
    public final static String USERENTITY =  BASIC_URL+"/androidapi/hostop/getuserinfo.asp";
    /*
     * 退出登录
     */
     public final static String Exitlogin_URL =  BASIC_URL+"/androidapi/user/logout.asp";
     /*
      * 修改密码
      */
    public final static String ChangeCode_URL =  BASIC_URL+"/androidapi/user/domainpass.asp";
    /*
     * 虚拟主机列表
     */
    public final static String Host_URL = BASIC_URL+"/androidapi/host/index.asp";
    /*
     * 图片链接
     */
    public final static String Image_URL = BASIC_URL+"/androidapi/huodong/index.asp";
    
    /**
     * Holds the same text as Image_URL. Both are constant expressions with equal text, so the JVM
     * interns them and adpic == Image_URL is true, but editing one does not change the other, so
     * the two can drift apart.
     */
    public final static String adpic = BASIC_URL+"/androidapi/huodong/index.asp";
    /*
     * 提问界面
     */
    public final static String ASK = BASIC_URL + "/androidAPI/aws-sub.asp";
    /*
     * 政府域名价格
     */
    public final static String Domian_Price_URL = BASIC_URL+ "/p/phoneapi/domain/prc.asp";
    /*
     * OA客户反馈
     */
    public final static String OAcheck1_URL = BASIC_URL + "/AndroidAPI/testRead.asp";
    /*
     * 数据库密码修改链接
     */
    public final static String Databasecompass_URL = BASIC_URL + "/androidapi/sqladm/selfsqlmodifypass.asp";;
    /*
     * 数据库列表
     */
    public final static String Databselist_URL = BASIC_URL + "/androidapi/user/sqladm.asp";
    /*
     * 数据库应用链接
     */
    public final static String Databasemag_URL = BASIC_URL + "/androidapi/sqladm/selfsqlmodify.asp";
    /*
     * 数据库清空记录
     */
    public final static String Databaseclean_URl = BASIC_URL + "/androidapi/sqladm/sqldellog.asp";;
    /*
     * 数据库密码清空数据库密码
     */
    public final static String Databasepass_URL = BASIC_URL + "/androidapi/sqladm/selfsqlmodifypassp.asp";
    /*
     * 数据库重置
     */
    public final static String Databasedelete_URl = BASIC_URL + "/androidapi/sqladm/cleardb2.asp";
    /*
     * 返回数据库用户名记录
     */
    public final static String Databasecomclean_URl = BASIC_URL + "/androidapi/sqladm/sqldellog2.asp";
    /*
     * 主页信息
     */
    public final static String Home_Message_URL = BASIC_URL+ "/p/phoneapi/index/index.asp";
    /*
     * 主页轮播
     */
    public final static String Home_Image_URL = BASIC_URL+ "/p/phoneapi/banner/index.asp";
    /*
     * 活动详情
     */
    public final static String Home_HuoDong_Message =BASIC_URL+ "/p/phoneapi/index/huodong.asp";
    /*
     * 云主机界面详情页面
     */
    public final static String Home_Cloud_Message =BASIC_URL+ "/p/phoneapi/encloud/detail.asp";
    /**
     * Cloud_Image_URL and Hosting_Image_URL below sit in the same banner directory as
     * Home_Image_URL and differ only in the script name, so all three depend on one server layout.
     */
    public final static String Cloud_Image_URL = BASIC_URL+ "/p/phoneapi/banner/cloud.asp";
    /*
     * 虚拟主机
     */
    public final static String Home_hosting_Message =BASIC_URL+ "/p/phoneapi/host/detail.asp";
    /**
     * Second banner sibling; its detail counterpart Home_hosting_Message lives under the host
     * directory, not under banner.
     */
    public final static String Hosting_Image_URL = BASIC_URL+ "/p/phoneapi/banner/host.asp";
    /*
     * 托管
     */
    public final static String Home_tg_Message =BASIC_URL+ "/p/phoneapi/tuoguan/detail.asp";
    /*
     * 租用
     */
    public final static String Home_rental_Message =BASIC_URL+ "/p/phoneapi/zuyong/detail.asp";
    /*
     * 客户点评
     */
    public final static String User_evaluation_URL = BASIC_URL+"/p/phoneapi/comment/comment.asp";
    /*
     * 客户点评提交
     */
    public final static String Commit_envalution_URl = BASIC_URL+"/p/phoneapi/comment/comment_sub.asp";
    /*
     * 虚拟主机
     */
    public final static String ServiceHosting = BASIC_URL
    		+ "/androidapi/tuoguan/index.asp";
    /**
     * Shares the tuoguan directory with ServiceHosting above and with Home_tg_Message. The
     * androidapi and p/phoneapi copies are separate scripts, so changing one path does not move
     * the others.
     */
    public final static String ServiceHosting_detail_URL = BASIC_URL
    		+ "/androidapi/tuoguan/detail.asp";
    /*
     * 租用入口
     */
    public final static String ServiceRent = BASIC_URL
    		+ "/androidapi/zuyong/index.asp";
    /*
     * 租用说明
     */
    public final static String ServiceDetailRent = BASIC_URL
    		+ "/androidapi/zuyong/detail.asp";
    /*
     * 支付接口
     */
    public final static String Webpay_URL = BASIC_URL+"/p/netpay/alipay/";
    /**
     * Webpay_URL ends in a slash and names the directory, and this constant is that directory plus
     * default.asp, so its text equals Webpay_URL followed by default.asp, and both follow
     * BASIC_URL.
     */
    public final static String Webpaypost_URL = BASIC_URL+"/p/netpay/alipay/default.asp";
    /**
     * 重设密码
     */
    public final static String ResetPass = BASIC_URL+"/AndroidAPI/resetpass.asp";
    /**
     * 消费明细
     */
    public final static String MoneyList = BASIC_URL+"/AndroidAPI/MoneyList.asp";
    /*
     * 版本更新
     */
    public final static String Version_URL = BASIC_URL + "/androidapi/version.asp";
}
