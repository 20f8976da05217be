/*
 * Static facade that forwards almost every call to the WifiSrvCtrl singleton, so init or initEnv
 * must first give it a Context. Logon, logout, register, password and query calls pass the
 * caller's Handler and millisecond timeout through unchanged. checkEnv classifies the current
 * network by repeatedly calling doCheck, which compares the reply of getApInfo against known
 * markers and a redirect URL. getConnectedHotIP reads the kernel ARP table directly instead of
 * going through the singleton.
 */
package com.chinamobile.app.lib.bl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chinamobile.app.lib.data.UserInfo;
import com.chinamobile.app.lib.inter.AsynResponse;
import com.chinamobile.app.lib.inter.WifiConst;
import com.chinamobile.app.lib.util.L;
import com.chinamobile.app.lib.util.SettingUtility;
import com.chinamobile.app.lib.util.StringUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WifiInterface {
	
	/**
	 * These codes are passed as gis_type to doUpdateLoc.
	 */
	public static final String GIS_TYPE_BAIDU = "1";
	public static final String GIS_TYPE_GAODE = "2";
	public static final String GIS_TYPE_GPS = "0";
	
	/**
	 * init runs before initEnv so the singleton has its Context before the URLs, SSID and vnocode
	 * are set.
	 */
	public static void initEnv(String wsmp_url, String lbs_url ,String ssid, String vnocode, Context mInstance){
		WifiSrvCtrl.init(mInstance);
		WifiSrvCtrl.initEnv(wsmp_url, lbs_url, ssid, vnocode);
	}
	
	public static void init(Context mInstance){
		WifiSrvCtrl.init(mInstance);
	}
	
	/**{@link #doLogon(Handler, String, String, int)}**/
	@Deprecated
	public static void doLogon(final Handler logonHandler, final String username) {
		WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		wifiSrv.doLogon(logonHandler, username);
	}
	
	/**
	 * 登陆
	 * 
	 * @param logonHandler
	 * @param username
	 * @param password 明文密码
	 * @param timeout 毫秒
	 */
	public static void doLogon(final Handler logonHandler, final String username, final String password, final int timeout) {
		WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		// Coordinates of 0.0 are below the upload threshold in the seven-argument overload, so no
		// location is sent.
		wifiSrv.doLogon(logonHandler, username, password, 0.0, 0.0, timeout);
	}
	
	/**
	 * 登陆
	 * 
	 * @param logonHandler
	 * @param username
	 * @param password 明文密码
	 * @param gis_x 
	 * @param gis_y
	 * @param gis_type
	 * @param timeout 毫秒
	 */
	public static void doLogon(final Handler logonHandler, final String username, final String password, final double gis_x, final double gis_y, final String gis_type, final int timeout) {
		final WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		// Location upload happens only when both coordinates exceed 1. It runs on its own thread
		// with a main-looper Handler and a fixed 5000 ms timeout, and logon below does not wait
		// for it.
		if(gis_x>1 && gis_y>1){
			new Thread(new Runnable() {
				@Override
				public void run() {
					doUpdateLoc(new Handler(Looper.getMainLooper()), String.valueOf(gis_x), String.valueOf(gis_y), gis_type, 5000);
				}
			}).start();
		}
		// The coordinates reach logon whether or not an upload was started.
		wifiSrv.doLogon(logonHandler, username, password, gis_x, gis_y, timeout);
	}
	
	/**
	 * 上传地理位置
	 * @param handler
	 * @param gisx 
	 * @param gisy
	 * @param gis_type
	 * @param timeout 毫秒
	 */
	public static void doUpdateLoc(Handler handler, String gisx, String gisy, String gis_type, int timeout) {
		WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		wifiSrv.updateGis(handler, gisx, gisy, gis_type, "1", timeout);
	}

	/**
	 * 获取动态密码
	 * 
	 * @return
	 */
	public static Boolean doGetDynPwd() {
		WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		return doGetDynPwd();
	}

	/**{@link #doLogout(Handler, String, int)}**/
	@Deprecated
	public static void doLogout(final Handler quitHandler, final String username) {
		WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		wifiSrv.doLogout(quitHandler, username);
	}
	
	/**
	 * 退出登陆
	 * 
	 * @param quitHandler
	 * @param username
	 * @param timeout 毫秒
	 */
	public static void doLogout(final Handler quitHandler, final String username, final int timeout) {
		WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		wifiSrv.doLogout(quitHandler, username, timeout);
	}

	/**获取AP厂商信息**/
	public static String getApInfo(int timeout) throws Exception {
		WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		return wifiSrv.getApInfo(timeout);
	}
	
	
	/**设置SDK用户公钥
	 * @param userinfo
	 */
	public static void setUserInfo(String userinfo){
		WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		wifiSrv.setUserInfo(userinfo);
	}
	
	/**获取SDK用户公钥
	 */
	public static String getUserInfo(){
		WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		return wifiSrv.getUserInfo();
	}
	
	/**设置SDK用户id
	 * @param appid
	 */
	public static void setAppid(String appid){
		WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		wifiSrv.setAppid(appid);
	}
	
	/**获取SDK用户id
	 */
	public static String getAppid(){
		WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		return wifiSrv.getAppid();
	}
	
	/**设置RSA公钥
	 * @param key
	 */
	public static void setModulus(String key){
		WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		wifiSrv.setModulus(key);
	}
	
	/**获取RSA公钥
	 */
	public static String getModulus(){
		WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		return wifiSrv.getModulus();
	}
	
	/**设置RSA公钥
	 * @param key
	 */
	public static void setExponent(String key){
		WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		wifiSrv.setExponent(key);
	}
	
	/**获取RSA公钥
	 */
	public static String getExponent(){
		WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		return wifiSrv.getExponent();
	}
	
	
	public static WifiSrvCtrl getWifiSrv(){
		WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		return wifiSrv;
	}

	/**
	 * 检查绿网环境 { <br>
	 * 0:校园网<br> 1:WIFI环境<br> 2:有线环境<br>-1:当前环境不是有线，无线，或者无环境<br>}
	 **/
	public static int checkEnv(int timeout) throws Exception {
		// One doCheck of 3000 ms per started 3000 ms of timeout, plus one: 10000 gives 4 attempts,
		// 0 gives 1. The loop stops at the first result other than -1.
		int times = timeout/3000+1;
		int retcode = -1;
		for(int i=0; i<times; i++){
			retcode = doCheck(3000);
			if(retcode!=-1){
				break;
			}
		}
		return retcode;
	}

	/**检查环境方法**/
	public static int doCheck(int timeout) throws Exception {
		WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		
		// Any network type other than 1 returns 2 at once, without probing.
		if(1!=WifiSrvCtrl.getCurNetType()){
			return 2;
		}
		
		String redirect_url = WifiConst.FACT_REDIRECT_URL;
		// A non-empty host saved in SettingUtility replaces the constant as the URL to compare
		// against.
		if(StringUtil.isNotEmpty(SettingUtility.getHost())){
			redirect_url = SettingUtility.getHost();
		}
		
		// 重定向
		String retinfo = wifiSrv.getApInfo(timeout);
		if (StringUtil.isNotEmpty(retinfo)) {
			// A reply containing either marker gives 0, whatever the Wi-Fi state.
			if (retinfo.indexOf("wsmp") >= 0 || retinfo.indexOf("wlanacname") >= 0) {
				return 0;
			} else if ("/".equals(retinfo) && checkWifi()) {
				return 1;
			} else if (redirect_url.equals(retinfo)) {
				if (checkWifi()) {
					System.out.println("---checkEnv() moto---");
					return 1;
				} else {
					return 2;
				}
			} else {
				// Any other non-empty reply: 1 on Wi-Fi, otherwise -1, which lets checkEnv try
				// again.
				if(checkWifi()){
					System.out.println("------");
					return 1;
				}else{
					return -1;
				}
			}
		}
		// An empty or null reply gives -1, so checkEnv retries.
		return -1;
	}

	/**判断是否连接wifi**/
	public static boolean checkWifi() {
		WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		return wifiSrv.checkWifi();
	}
	
	/**
	 * 检查链接状态是否正常，是否可登陆 
	 * @param timeout 毫秒
	 */
	@Deprecated
	public static boolean isOnline(int timeout) {
		WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		return wifiSrv.isOnline(timeout);
	}

	public static void setDebug(boolean isDebug) {
		// Only switches the logging flag in L and does not touch the singleton.
		L.setDebug(isDebug);
	}

	public static List<String> getConnectedHotIP(){
        List<String> connectedIP = new ArrayList<String>();
        try {
            BufferedReader br = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;
            while ((line = br.readLine()) != null) {
                // Columns are separated by runs of spaces, so a line needs at least four fields
                // before its first field is taken as the IP address.
                String[] splitted = line.split(" +");
                if (splitted != null && splitted.length >= 4) {
                    String ip = splitted[0];
                    System.out.println("ip::::::"+ip);
                    connectedIP.add(ip);
                }
            }
            return connectedIP;
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return connectedIP;
    }
	
	public static void doRegister(final Handler regHandler,final String phone, int timeout){
		WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		wifiSrv.doRegister(regHandler, phone, timeout);
	}
	
	public static void doModPass(final Handler modPassHandler,final String username,final String oldPass,final String newPass, int timeout){
		WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		wifiSrv.doModPass(modPassHandler, username, oldPass, newPass, timeout);
	}
	
	public static void doResetPass(final Handler resetHandler,final String username,final String validcode, int timeout){
		WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		wifiSrv.doResetPass(resetHandler, username, validcode, timeout);
	}
	
	public static void qryCustInfo(final Handler queryCustHandler,final String username, int timeout){
		WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		wifiSrv.qryCustInfo(queryCustHandler, username, timeout);
	}
	
	public static void qryTimeout(final Handler timeHandler,final String username, int timeout){
		WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		wifiSrv.qryTimeout(timeHandler, username, timeout);
	}
	
	public static void qryFlow(final Handler flowHandler,final String username, int timeout){
		WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		wifiSrv.qryFlow(flowHandler, username, timeout);
	}
	
	@Deprecated
	private static void clean(){
		WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		wifiSrv.clean();
	}
	
	public static void startCheckMsg(){
		WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		wifiSrv.startCheckMsg();
	}
	
	public static void stopCheckMsg(){
		WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		wifiSrv.stopCheckMsg();
	}
	
	public static void setPhoneUUID(String phoneUUID){
		// The UUID is kept in SettingUtility, not in the singleton.
		SettingUtility.setWsmpUserUUID(phoneUUID);
	}
	
	public static String getPhoneUUID(){
		return SettingUtility.getWsmpUserUUID();
	}
	
	/**
	 * 设置android环境下的SSID，ios不需用调用
	 * 
	 * @param SSID
	 */
	public static void setSSID(String SSID) {
		WifiSrvCtrl.getInstance();
		WifiSrvCtrl.setSSID(SSID);
	}
	
	public static void regDev(String cust_code, String mac, String device_token, AsynResponse resp){
		WifiSrvCtrl wifiSrv = WifiSrvCtrl.getInstance();
		wifiSrv.regDev(cust_code, mac,device_token, resp);
	}
	
	public static String countOnlineUser(String AP_MAC,String vno_code){
		WifiSrvCtrl.getInstance();
		return WifiSrvCtrl.countOnlineUser(AP_MAC, vno_code);
	}
	
	public static ArrayList<UserInfo> selectUserByAP(String AP_MAC,String vno_code){
		WifiSrvCtrl.getInstance();
		return WifiSrvCtrl.selectUserByAP(AP_MAC, vno_code);
	}
	
	public static void sendP2P(String from_phone,String to_phone,String title,String content,AsynResponse resp){
		WifiSrvCtrl.getInstance();
		WifiSrvCtrl.sendP2P(from_phone,to_phone,title, content, resp);
	}
	
	public static void sendMsg(String msgstr,AsynResponse resp){
		WifiSrvCtrl.getInstance();
		WifiSrvCtrl.sendMsg(msgstr, resp);
	}
	
	
	public static HashMap<String,String> apParamsMap(){
		WifiSrvCtrl.getInstance();
		getWifiSrv();
		// Returns the static map itself, so changes made by the caller show up in
		// WifiSrvCtrl.apParamsMap.
		return WifiSrvCtrl.apParamsMap;
	}
	
}
