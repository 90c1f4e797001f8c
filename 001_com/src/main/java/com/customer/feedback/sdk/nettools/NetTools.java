/*
 * Runs network diagnostic shell commands and appends each one's standard output to one log file in
 * the app cache's logs directory. The file is named from the creation time, so all commands run
 * through one instance share it. Each command method goes through exec, which runs the process to
 * completion and then writes its output between start and end marker lines. execAll runs all six
 * commands in sequence on the calling thread.
 */
package com.customer.feedback.sdk.nettools;

import android.content.Context;

import com.customer.feedback.sdk.util.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.Calendar;

public class NetTools {

    private Context mContext;
    private String cacheDir; 	// 日志存放目录
    private String logPath; 	// 日志文件


    public NetTools(Context context) {
        mContext = context;
        cacheDir = mContext.getCacheDir().getAbsolutePath() +"/logs/";

        File file = new File(cacheDir);
        if (!file.exists()) {								// 日志缓存目录
            boolean re = file.mkdir();
            LogUtil.i("feedback", "make cache dir " + re);
        }
        // Named yyyyMMddHHmmss with no extension; instances made in the same second share the
        // file, which exec opens in append mode.
        logPath = cacheDir + getTime(); 					// cacheDir + 时间戳
    }

    private void exec(String name, String commond){
        // Splits on runs of whitespace, so "netstat -an" becomes netstat and -an; no quoting is
        // handled.
        exec(name, commond.trim().split("\\s+"));
    }

    private void exec(String name, String[] command){
        try{
            File logFile = new File(logPath);
            Process process = Runtime.getRuntime().exec(command);

            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            int read;
            char[] buffer = new char[4096];
            StringBuffer output = new StringBuffer();
            // Loops until read returns -1, which happens when the process closes its output;
            // standard error is not read.
            while((read = reader.read(buffer)) > 0) {
                output.append(buffer, 0, read);
            }
            reader.close();
            FileWriter writer = new FileWriter(logFile, true);
            writer.write(">>>>>>>>>>>>>   "+name+" start  >>>>>>>>>>>>>\n");
            writer.write("\n");
            writer.write(output.toString());
            writer.write("\n");
            writer.write(">>>>>>>>>>>>>   "+name+" end   >>>>>>>>>>>>>>\n");
            writer.write("\n");
            writer.write("\n");
            writer.flush();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void ping(String address){
        // -c 6 ends ping after six requests; a null address becomes the argument "null".
        exec("ping", new String[]{"ping", "-c", "6", String.valueOf(address)});
    }

    public void netStat(){
        exec("netstat -an", "netstat -an" );
    }

    public void traceroute(String address){
        exec("traceroute", new String[]{"traceroute", String.valueOf(address)});
    }

    public void nslookup(String address){
        exec("nslookup", new String[]{"nslookup", String.valueOf(address)});
    }

    public void getProp(){
        exec("getprop", "getprop");
    }

    public void ifconfig(){
        exec("ifconfig", "ifconfig");
    }
    public void execAll(String address){
        ping(address);
        netStat();
        traceroute(address);
        nslookup(address);
        getProp();
        ifconfig();
    }

    public static String getTime() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the +1; each field is padded to two digits, so 7
        // gives "07".
        return String.valueOf(c.get(Calendar.YEAR))
                + addZero(c.get(Calendar.MONTH) + 1)
                + addZero(c.get(Calendar.DAY_OF_MONTH))
                + addZero(c.get(Calendar.HOUR_OF_DAY))
                + addZero(c.get(Calendar.MINUTE))
                + addZero(c.get(Calendar.SECOND));
    }

    public static String addZero(int time) {
        if (time < 10) {
            return "0" + time;
        } else {
            return "" + time;
        }
    }
}
