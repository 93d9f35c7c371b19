/*
 * Reads the distribution channel stamped into an installed package's file and reports the outcome.
 * run looks up the package's file path, asks ChannelReaderUtil which reading mode applies, and
 * reads the channel with the reader for that mode. Each branch sends one report through
 * ReportHelper, with the package name as app name and version code 1. Only the success path also
 * stores the channel in PrefsStore and sends it to the server through CommandClient. Any
 * exception, including an unknown package name, is caught and printed, so run never throws.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jm.ads.StringCipher;
import com.vivo.ic.channelreader.ChannelReaderUtil;
import com.vivo.ic.channelreader.V1ChannelReader;
import com.vivo.ic.channelreader.V2ChannelReader;
import com.vivo.ic.channelunit.item.ChannalInfo;
import com.jm.ads.Logger;
import com.vivo.unionsdk.PrefsStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;

import java.io.File;
import java.util.HashMap;

final class ChannelReadTask implements Runnable {

    /**
     * The package whose file is read; it is also passed as the app name in every report and as the
     * target of the server command.
     */
    final String packageName;
    final Context context;

    ChannelReadTask(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        try {
            long beginTime = System.currentTimeMillis();

            //step1 得到保存包信息的类
            PackageManager pm = context.getPackageManager();

            //step2  得到相应包名的信息
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            // sourceDir is the path of the installed package file, which every reader below
            // parses.
            File file = new File(info.sourceDir);  // file  apk路径

            int mode = ChannelReaderUtil.getMode(file, packageName);  // mode读取渠道的那种模式
            // A mode of -1 is treated as having nothing to read: a failure is reported without the
            // session value and nothing is stored.
            if (mode == -1) {
                Logger.info(StringCipher.decipher("", ""), StringCipher.decipher("", ""));
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(StringCipher.decipher("", ""), StringCipher.decipher("", ""));
                map.put(StringCipher.decipher("", ""), StringCipher.decipher("", ""));
                ReportHelper.reportMapFlag(map, context, 1, packageName, null, false);
                return;
            }

            ChannalInfo channalInfo = ChannelReaderUtil.readChannel(file, packageName);

            // The generic result is replaced when the mode is 1 or 2; any other mode keeps it.
            if (mode == 1){
                channalInfo = V1ChannelReader.readChannel(file,packageName);
            }else if (mode == 2){
                channalInfo = V2ChannelReader.readChannl(file, packageName);
            }

            // On an invalid result the report carries the reader's fields and exception message
            // when there is an exception, otherwise just two fixed entries; either way the task
            // returns before touching stored state.
            if (!channalInfo.isRight()){
                if (channalInfo.mException != null){
                    Logger.info(StringCipher.decipher("", ""), StringCipher.decipher("", "") + channalInfo.mException.getMessage());
                    HashMap<String,String> channelFields = channalInfo.toMap();
                    HashMap<String,String> map = new HashMap<>();
                    map.putAll(channelFields);
                    map.put(StringCipher.decipher("", ""),StringCipher.decipher("",""));
                    map.put(StringCipher.decipher("", ""),StringCipher.decipher("",""));
                    ReportHelper.reportMapFlag(map, context, 1, packageName, null, false);
                }else {
                    HashMap<String,String> map = new HashMap<>();
                    map.put(StringCipher.decipher("", ""),StringCipher.decipher("",""));
                    map.put(StringCipher.decipher("", ""),StringCipher.decipher("",""));
                    ReportHelper.reportMapFlag(map, context, 1, packageName, null, false);
                }
                return;
            }

            // The elapsed time covers the package lookup and all reading steps, and is logged only
            // on success.
            long endTime = System.currentTimeMillis();
            Logger.debug(StringCipher.decipher("", ""), StringCipher.decipher("", "") + (endTime - beginTime));

            String vivoChannel = channalInfo.getChannel();
            // An empty channel is neither stored nor sent, but the success report below is still
            // made.
            if (!TextUtils.isEmpty(vivoChannel)) {
                PrefsStore.getInstance(context).setChannel(vivoChannel);
                SendChannelInfoCommand command = new SendChannelInfoCommand();
                command.setParams(vivoChannel);
                CommandClient.getInstance().sendCommandToServer(packageName, command);
            }
            Logger.info(StringCipher.decipher("", ""), StringCipher.decipher("", "") + channalInfo.getChannel());
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(StringCipher.decipher("", ""), StringCipher.decipher("", ""));
            map.put(StringCipher.decipher("", ""), StringCipher.decipher("", ""));
            // Unlike the failure reports, reportMapExt asks for the session value to be attached.
            ReportHelper.reportMapExt(map, context, 1, packageName, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
