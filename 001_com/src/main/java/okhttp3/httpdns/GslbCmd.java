/*
 * Parses GSLB command strings (entries separated by ";", fields by ",") and applies them in the
 * background, either to every host or to one host's HTTP DNS state. handleGslbCommand queues the
 * work on a pool thread. handleGslbCommandLocked parses each entry with CmdInfo.parse, which
 * collapses duplicate and conflicting commands, and splits them into a global list and a host
 * list. It compares their highest versions with the versions saved in IConfig. Global commands run
 * through executeGlobalGslbCommand, throttled to once an hour for hosts outside DnList. Host
 * commands run through executeHostGslbCommand, and each version is saved only after its commands
 * are handled.
 */
package okhttp3.httpdns;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.httpdns.utils.LogUtil;
import okhttp3.httpdns.utils.StringUtils;
import okhttp3.httpdns.utils.ThreadPoolUtil;
import okhttp3.internal.NamedRunnable;

/**
 * gslb命令处理
 */
class GslbCmd {

    private static final String TAG = "GslbCmd";

    // 重置DnUnitSet
    private static final int CMD_RESET_DN_UNIT_SET = 1;

    // 强制走本地DNS
    private static final int CMD_FORCE_LOCAL_DNS = 2;

    // 重置IP列表
    private static final int CMD_RESET_IP_LIST = 3;

    // IP直连DnUnitSet
    private static final int CMD_DIRECT_DN_UNIT_SET = 4;

    // 重置域名列表
    private static final int CMD_RESET_DN_LIST = 5;

    // 重新恢复走HttpDNS
    private static final int CMD_RESUME_HTTP_DNS = 6;

    /**
     * Hosts whose command string is being handled on a worker thread, guarded by locking the list
     * itself. A second string for a host already listed is dropped, not queued.
     */
    private static final List<String> sWorkHostList = new ArrayList<>();
    /**
     * Guards sGlobalCmdVer, the in-memory global version. It starts at 0 in each process and only
     * grows; the saved copy lives in config under gslb_cmd_ver_global.
     */
    private static final Object GLOBAL_CMD_LOCK = new Object();
    // 已处理的全局命令的版本号
    private static long sGlobalCmdVer = 0;

    /**
     * Gives log names for the six codes; any other value prints as its number, e.g. 9 gives "9".
     */
    private static String cmdToString(int cmd) {
        switch (cmd) {
            case CMD_RESET_DN_UNIT_SET:
                return "CMD_RESET_DN_UNIT_SET";
            case CMD_FORCE_LOCAL_DNS:
                return "CMD_FORCE_LOCAL_DNS";
            case CMD_RESET_IP_LIST:
                return "CMD_RESET_IP_LIST";
            case CMD_DIRECT_DN_UNIT_SET:
                return "CMD_DIRECT_DN_UNIT_SET";
            case CMD_RESET_DN_LIST:
                return "CMD_RESET_DN_LIST";
            case CMD_RESUME_HTTP_DNS:
                return "CMD_RESUME_HTTP_DNS";
            default:
                break;
        }
        return String.valueOf(cmd);
    }

    /**
     * Runs each command whose ver is above the in-memory version, where only CMD_RESET_DN_LIST has
     * an effect. It then returns true only if newGlobalVer advances that version, which tells the
     * caller to persist it. With in-memory 0, a list [{5,ver 8}] and newGlobalVer 8, it refreshes
     * the DN list and returns true; a second call with 8 returns false.
     */
    private static boolean executeGlobalGslbCommand(Context context, List<CmdInfo> cmdList, long newGlobalVer) {
        synchronized (GLOBAL_CMD_LOCK) {
            for (CmdInfo cmd : cmdList) {
                if (sGlobalCmdVer < cmd.ver) {
                    LogUtil.i(TAG, "executeGlobalGslbCommand do cmd:%s, ver:%d, arg1:%s, arg2:%s", cmdToString(cmd.cmd), cmd.ver, cmd.arg1, cmd.arg2);
                    switch (cmd.cmd) {
                        case CMD_RESET_DN_LIST:
                            // 更新全局配置的DNS列表
                            DnList.requestDnList(context, true, true);
                            break;
                        default:
                            break;
                    }
                }
            }
            if (sGlobalCmdVer < newGlobalVer) {
                // 更新当前处理的最新的全局版本号
                sGlobalCmdVer = newGlobalVer;
                return true;
            }
            return false;
        }
    }

    /**
     * The force-local flag is read once before the loop, so refreshes are skipped for a host that
     * was already switched to local DNS, unless a resume command in this batch clears it first.
     */
    private static void executeHostGslbCommand(Context context, String host, List<CmdInfo> cmdList, IConfig config) {
        // 记录之前该域名是否禁用HttpDNS, 用于判定是否需要执行更新类命令
        boolean lastDisableHttpDns = config.getBoolean("gslb_force_local_dns_" + host, false);
        // Puts force-local and resume first, the DN unit set commands after them, and
        // CMD_RESET_IP_LIST last. This applies the on/off state before the refreshes that check
        // lastDisableHttpDns.
        Collections.sort(cmdList, new Comparator<CmdInfo>() {
            /**
             * 统一处理顺序: CMD_FORCE_LOCAL_DNS或保持原顺序 -- CMD_RESET_DN_UNIT_SET -- CMD_RESET_IP_LIST
             */
            @Override
            public int compare(CmdInfo lhs, CmdInfo rhs) {
                switch (lhs.cmd) {
                    case CMD_RESET_DN_UNIT_SET:
                    case CMD_DIRECT_DN_UNIT_SET:
                        return rhs.cmd == CMD_FORCE_LOCAL_DNS || rhs.cmd == CMD_RESUME_HTTP_DNS ? 1 : -1;
                    case CMD_RESET_IP_LIST:
                        return 1;
                    case CMD_FORCE_LOCAL_DNS:
                        return -1;
                    case CMD_RESUME_HTTP_DNS:
                        return -1;
                    default:
                        return 0;
                }
            }
        });
        // Commands arrive already collapsed by parseHostCmd, so at most one of force-local and
        // resume is in the list.
        for (CmdInfo cmd : cmdList) {
            LogUtil.i(TAG, "executeHostGslbCommand do cmd:%s, ver:%d, arg1:%s, arg2:%s", cmdToString(cmd.cmd), cmd.ver, cmd.arg1, cmd.arg2);
            switch (cmd.cmd) {
                case CMD_RESET_DN_UNIT_SET: {
                    // 异步更新Dn Unit Set信息
                    if (!lastDisableHttpDns)
                        DnUnitSet.request(context, host, true, true);
                }
                break;
                case CMD_RESET_IP_LIST: {
                    // 异步更新IP列表
                    if (!lastDisableHttpDns)
                        DnsManager.getInstance().updateDnsList(host, true);
                    break;
                }
                // Returning here skips every command sorted after force-local, since refreshing
                // HTTP DNS data is pointless once the host uses local DNS.
                case CMD_FORCE_LOCAL_DNS: {
                    // 更新CommArr SP
                    config.edit().putBoolean("gslb_force_local_dns_" + host, true).apply();
                    return;
                }
                // Clearing lastDisableHttpDns lets the unit set and IP list commands sorted after
                // this one run in the same batch.
                case CMD_RESUME_HTTP_DNS: {
                    // 更新CommArr SP
                    config.edit().putBoolean("gslb_force_local_dns_" + host, false).apply();
                    lastDisableHttpDns = false;
                    break;
                }
                // arg1 and arg2 (parsed as an int) were checked by parseHostCmd when it compared
                // this command against queued ones; arg3 may be null.
                case CMD_DIRECT_DN_UNIT_SET:
                    // 直接保存Dn Unit Set信息
                    if (!lastDisableHttpDns)
                        DnUnitSet.directSave(context, host, cmd.arg1, StringUtils.parseInt(cmd.arg2), cmd.arg3, true);
                    break;
                default:
                    break;
            }
        }
    }

    // 处理GSLB命令
    static void handleGslbCommand(final Context context, final HttpUrl url, String gslbCommand, final IConfig config) {
        // An empty string splits to one empty entry, which parse later rejects; only a string of
        // just semicolons, such as ";;", gives length 0 here.
        final String[] gslbCmdArr = gslbCommand.split(";");
        if (gslbCmdArr.length == 0) {
            return;
        }
        // Parsing, config reads and network refreshes all run off the calling thread; the caller
        // gets no result.
        ThreadPoolUtil.execute(new NamedRunnable("handleGslbCommand") {
            @Override
            protected void execute() {
                final String host = url.host();
                // The check and the add sit in one synchronized block so two threads cannot both
                // claim the same host.
                synchronized (sWorkHostList) {
                    // 如果同一域名的命令正在处理中,则不处理本次GSLB命令
                    if (sWorkHostList.contains(host)) {
                        LogUtil.d(TAG, "handleGslbCommand ignore cmd: same host is working.");
                        return;
                    }
                    sWorkHostList.add(host);
                }
                // Runs outside the list lock, so different hosts are handled in parallel.
                handleGslbCommandLocked(context, url, gslbCmdArr, config);
                // Removing the host releases it for the next command string. An exception thrown
                // above would skip this and leave the host marked as busy.
                synchronized (sWorkHostList) {
                    sWorkHostList.remove(host);
                }
            }
        });
    }

    /**
     * 处理GSLB命令
     */
    private static void handleGslbCommandLocked(Context context, HttpUrl url, String[] gslbCmdArr, IConfig config) {
        // Versions only ever rise: a command counts as new only if its ver is above the saved one,
        // and the highest ver seen, even from old or dropped commands, becomes the candidate to
        // save.
        String host = url.host();
        // 获取本地保存的全局gslbCmdVer
        long oldGlobalVer = config.getLong("gslb_cmd_ver_global", 0);
        // 获取本地保存的域名相关的hostGslbCmdVer
        long oldHostVer = config.getLong("gslb_cmd_ver_host_" + host, 0);
        // 本次请求返回的全局gslbCmdVer
        long newGlobalVer = 0;
        // 本次请求返回的域名相关的hostGslbCmdVer
        long newHostVer = 0;
        List<CmdInfo> globalCmdList = new ArrayList<>(); // 全局命令集
        List<CmdInfo> cmdInfoList = new ArrayList<>(); // 当前域名IP相关指令
        IConfig.IEditor edit = config.edit();
        // 解析命令到列表
        for (String cmdStr : gslbCmdArr) {
            // A null result means a malformed entry; a result with null cmdInfo still carries its
            // ver, so it can raise newGlobalVer or newHostVer.
            ParseResult result = CmdInfo.parse(cmdStr, globalCmdList, oldGlobalVer, cmdInfoList, oldHostVer);
            if (result == null)
                continue;
            // 如果指令ver > 上次记录的ver, 则认为是新指令
            if (isGlobalCmd(result.cmd)) {
                // 全局命令(作用于各个域名)
                if (result.ver > newGlobalVer) {
                    newGlobalVer = result.ver;
                }
                if (result.cmdInfo != null) {
                    globalCmdList.add(result.cmdInfo);
                }
            } else {
                // 当前域名相关指令
                if (result.ver > newHostVer)
                    newHostVer = result.ver;
                if (result.cmdInfo != null)
                    cmdInfoList.add(result.cmdInfo);
            }
        }
        // If every entry is old or dropped, nothing runs and no version is saved.
        if (globalCmdList.isEmpty() && cmdInfoList.isEmpty()) {
            return;
        }
        LogUtil.d(TAG, "handleGslbCommand url:%s, globalGslbVer(curr:%d, last:%d), hostGslbVer(curr:%d, last:%d)", url.toString(), newGlobalVer, oldGlobalVer, newHostVer, oldHostVer);
        // 处理全局命令
        if (oldGlobalVer >= newGlobalVer) {
            // Reached when no global entry is newer than the saved version, including when the
            // string had no global entries (newGlobalVer stays 0).
            LogUtil.d(TAG, "handleGslbCommand ignore global cmd by same ver");
        } else if (DnList.inDnList(host)) {
            // 如果该host在全局列表中,则立即处理
            if (executeGlobalGslbCommand(context, globalCmdList, newGlobalVer)) {
                edit.putLong("gslb_cmd_ver_global", newGlobalVer);
            }
        } else {
            // 如果不在全局列表中,则一小时最多执行一次
            long lastProcessExecuteTime = config.getLong("gslb_cmd_ver_global_exec_time", 0);
            // 3,600,000 ms is one hour. If the last run was 30 minutes ago, the command is skipped
            // and its version is not saved, so it stays eligible for a later string.
            if (System.currentTimeMillis() - lastProcessExecuteTime > 3600000) { // 一个小时只一次全局命令
                if (executeGlobalGslbCommand(context, globalCmdList, newGlobalVer)) {
                    edit.putLong("gslb_cmd_ver_global", newGlobalVer);
                    edit.putLong("gslb_cmd_ver_global_exec_time", System.currentTimeMillis());
                }
            }
        }
        // Commits the global version and run time before host commands are handled, whatever
        // happens to them.
        edit.apply();
        // 处理当前域名IP命令
        if (oldHostVer >= newHostVer || !DnList.inDnList(url.host())) {
            // Host commands need both a newer version and a host in DnList; if either fails, the
            // host version is left unsaved.
            LogUtil.d(TAG, "handleGslbCommand ignore host cmd by same ver or not in dnlist");
            return;
        }
        executeHostGslbCommand(context, host, cmdInfoList, config);
        // Saved only after executeHostGslbCommand returns, including the early return for
        // force-local.
        config.edit().putLong("gslb_cmd_ver_host_" + host, newHostVer).apply();
    }

    /**
     * Only CMD_RESET_DN_LIST is global; codes 1 to 4 and 6 belong to the request's host.
     */
    private static boolean isGlobalCmd(int cmd) {
        return cmd == CMD_RESET_DN_LIST;
    }

    /**
     * Result of parsing one entry: cmd and ver are always set for a well-formed entry, while
     * cmdInfo is null when the entry is old or overridden by a queued command.
     */
    private static class ParseResult {
        CmdInfo cmdInfo; // 需要保存的指令(可能为空)
        final int cmd; // 指令
        final long ver; // 指令版本号

        private ParseResult(int cmd, long ver) {
            this.cmd = cmd;
            this.ver = ver;
        }
    }

    /**
     * One command to run: its code, its version and up to three raw string arguments, any of which
     * may be null when the entry had fewer fields.
     */
    private static class CmdInfo {
        final int cmd;
        final long ver;
        final String arg1;
        final String arg2;
        final String arg3;

        CmdInfo(int cmd, long ver, String arg1, String arg2, String arg3) {
            this.cmd = cmd;
            this.ver = ver;
            this.arg1 = arg1;
            this.arg2 = arg2;
            this.arg3 = arg3;
        }

        /**
         * 解析一条命令
         *
         * @param cmdStr 命令实例
         * @param oldGlobalVer 上次记录的全局gslbCmdVer
         * @param oldHostVer 上次记录的域名相关的hostGslbCmdVer
         */
        static ParseResult parse(String cmdStr, List<CmdInfo> globalCmdList, long oldGlobalVer, List<CmdInfo> cmdInfoList, long oldHostVer) {
            if (StringUtils.isEmpty(cmdStr)) {
                return null;
            }
            String[] sa = cmdStr.split(",");
            if (sa.length < 2) {
                return null;
            }
            // Entries must look like "code,ver[,arg1[,arg2[,arg3]]]"; codes outside 1 to 6 are
            // rejected. For example "3,12" with oldHostVer 10 is a host command, and since 12 > 10
            // it goes on to parseHostCmd.
            int c = StringUtils.parseInt(sa[0]);
            if (c < CMD_RESET_DN_UNIT_SET || c > CMD_RESUME_HTTP_DNS) {
                return null;
            }
            long v = StringUtils.parseLong(sa[1]);
            // A global or host entry whose ver is at or below the saved version returns here with
            // null cmdInfo, so only the version is counted.
            ParseResult result = new ParseResult(c, v);
            if (isGlobalCmd(c)) {
                if (v <= oldGlobalVer) {
                    return result; // 老版本命令, 直接返回result
                }
                return parseGlobalCmd(result, sa, c, v, globalCmdList);
            }
            if (v <= oldHostVer) {
                return result; // 老版本命令, 直接返回result
            }
            return parseHostCmd(result, sa, c, v, cmdInfoList);
        }

        /**
         * 全局指令是否需要保存
         */
        private static ParseResult parseGlobalCmd(ParseResult result, String[] sa, int c, long v, List<CmdInfo> cmdInfoList) {
            // Fields past the fifth are ignored; a missing field becomes null.
            String arg1 = sa.length >= 3 ? sa[2] : null;
            String arg2 = sa.length >= 4 ? sa[3] : null;
            String arg3 = sa.length >= 5 ? sa[4] : null;
            boolean isInvalid = false;
            // Only one global code exists, so the loop looks for an earlier entry of that code in
            // the same string: a newer ver replaces it, while an equal or lower ver is dropped.
            for (CmdInfo cmdInfo : cmdInfoList) {
                if (c == cmdInfo.cmd) {
                    if (v > cmdInfo.ver) {
                        // The loop breaks right after this removal, so the for-each iterator never
                        // advances over the changed list.
                        cmdInfoList.remove(cmdInfo);
                    } else {
                        isInvalid = true;
                    }
                    break;
                }
            }
            if (isInvalid) {
                result.cmdInfo = null;
            } else {
                result.cmdInfo = new CmdInfo(c, v, arg1, arg2, arg3);
            }
            return result;
        }

        /**
         * 单个域名的指令是否需要保存
         */
        private static ParseResult parseHostCmd(ParseResult result, String[] sa, int c, long v, List<CmdInfo> cmdInfoList) {
            // Compares the new command with the commands queued so far. The loop stops at the
            // first queued command that relates to it, and the new one is either dropped
            // (isInvalid) or added after removing what it supersedes.
            String arg1 = sa.length >= 3 ? sa[2] : null;
            String arg2 = sa.length >= 4 ? sa[3] : null;
            String arg3 = sa.length >= 5 ? sa[4] : null;
            boolean isInvalid = false;
            for (Iterator<CmdInfo> iterator = cmdInfoList.iterator(); iterator.hasNext(); ) {
                CmdInfo cmdInfo = iterator.next();
                // Same code: the higher ver wins. For example, with {3, ver 5} queued, {3, ver 7}
                // removes it and is kept, while {3, ver 4} is dropped.
                if (c == cmdInfo.cmd) {
                    if (v > cmdInfo.ver) {
                        iterator.remove();
                    } else {
                        isInvalid = true;
                    }
                    break;
                } else if (c == CMD_RESUME_HTTP_DNS) {
                    // 恢复正常的Http DNS请求, 此命令比较特殊, 需要和CMD_FORCE_LOCAL_DNS特殊处理
                    if (cmdInfo.cmd != CMD_FORCE_LOCAL_DNS)
                        continue;
                    // CMD_RESUME_HTTP_DNS和CMD_FORCE_LOCAL_DNS互相抵消, 所以只有CMD_FORCE_LOCAL_DNS
                    // 的版本号大于CMD_RESUME_HTTP_DNS时, 才覆盖CMD_RESUME_HTTP_DNS
                    if (v < cmdInfo.ver) {
                        // 说明CMD_FORCE_LOCAL_DNS比当前CMD_RESUME_HTTP_DNS新
                        // 这个命令就不需要保存了
                        isInvalid = true;
                    } else {
                        // 说明CMD_FORCE_LOCAL_DNS比当前CMD_RESUME_HTTP_DNS旧
                        // 这条命令需要保存
                        // 互相抵消, 删除之前的CMD_FORCE_LOCAL_DNS命令
                        iterator.remove();
                    }
                    break;
                } else if (c == CMD_FORCE_LOCAL_DNS) {
                    // 同上面的论证
                    if (cmdInfo.cmd != CMD_RESUME_HTTP_DNS)
                        continue;
                    // Force-local and resume cancel each other: the newer one survives. With
                    // resume ver 7 queued, force ver 5 is dropped; force ver 9 removes the resume
                    // and is kept. On equal versions the incoming one wins.
                    if (v < cmdInfo.ver) {
                        isInvalid = true;
                    } else {
                        iterator.remove();
                    }
                    break;
                } else if (c == CMD_RESET_DN_UNIT_SET) {
                    // 如果出现CMD_RESET_IP_LIST,则清除该CMD_RESET_IP_LIST
                    if (cmdInfo.cmd == CMD_RESET_IP_LIST) {
                        // A unit set reset supersedes a queued IP list reset, and the new command
                        // is kept.
                        iterator.remove();
                        break;
                    } else if (cmdInfo.cmd == CMD_DIRECT_DN_UNIT_SET) {
                        // Against a queued direct unit set command, the reset needs a strictly
                        // higher ver; on a tie the queued direct command stays and the reset is
                        // dropped.
                        if (cmdInfo.ver >= v) {
                            isInvalid = true;
                        } else {
                            iterator.remove();
                        }
                        break;
                    }
                } else if (c == CMD_DIRECT_DN_UNIT_SET) {
                    // 直连命令涉及到IP地址及端口,必须保证参数正常,否则丢弃
                    if (StringUtils.isEmpty(arg1) || StringUtils.parseInt(arg2) <= 0) {
                        // A direct command needs an address in arg1 and an arg2 that parses to
                        // more than 0; otherwise it is dropped at the first queued command it is
                        // compared with.
                        isInvalid = true;
                        break;
                    }
                    if (cmdInfo.cmd == CMD_RESET_IP_LIST) {
                        iterator.remove();
                        break;
                    } else if (cmdInfo.cmd == CMD_RESET_DN_UNIT_SET) {
                        // Against a queued reset, the direct command wins ties, e.g. reset ver 6
                        // queued and direct ver 6 arriving removes the reset.
                        if (cmdInfo.ver > v) {
                            isInvalid = true;
                        } else {
                            iterator.remove();
                        }
                        break;
                    }
                } else if (c == CMD_RESET_IP_LIST && (cmdInfo.cmd == CMD_RESET_DN_UNIT_SET || cmdInfo.cmd == CMD_DIRECT_DN_UNIT_SET)) {
                    // An IP list reset is dropped when any unit set command is already queued.
                    isInvalid = true;
                    break;
                }
            }
            // A kept command is returned to the caller, which adds it to the list; this method
            // only removes entries from the list.
            if (isInvalid) {
                result.cmdInfo = null;
            } else {
                result.cmdInfo = new CmdInfo(c, v, arg1, arg2, arg3);
            }
            return result;
        }
    }
}
