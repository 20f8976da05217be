/*
 * Turns permission keys into menu selections. getModuleSet copies a JSON array of key strings into
 * a set. Each index getter reads the string set that SharedUtil keeps under "moduleSetKeyName" and
 * returns the row positions, in ascending order, of the int[][] icon and label table whose keys
 * are present. getModule instead builds numbered ChannelItem entries with labels from the
 * Context's resources. Nothing in this class writes that saved set, so every getter reflects only
 * what other code stored under the key, and each index list matches its table only while the
 * getter's checks follow the table's row order.
 */
package com.lanterex.hyw.common;

import android.content.Context;

import com.lanterex.hyw.R;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.draggrid.ChannelItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 功能模块权限控制工具
 */
public class ModuleCommon {
    /**
     * Every Logger.i call below uses this tag, so the permission dumps from all the getters appear
     * under one name.
     */
    private static final String TAG = "ModuleCommon";

    /**
     * 工程管理
     */
    public static final String jgysfa = "jgysfa";
    /**
     * Like jgysfa, each of these constants holds the same text as its own name. getDqzbjdModules
     * looks these constants up instead of literals, so changing a value changes which saved key
     * enables the matching dqzbjdModules row.
     */
    public static final String jgysbg = "jgysbg";
    public static final String erpjgjs = "erpjgjs";
    public static final String erpzzzb = "erpzzzb";
    public static final String yysfa = "yysfa";
    public static final String yssbg = "yssbg";
    public static final String sjbg = "sjbg";
    public static final String gcjgyssq = "gcjgyssq";

    /**
     * Each row is {mipmap icon, string label}. getBasicModules returns positions 0 to 4 here,
     * tested in the same order against aqgl, fwgl, gcgl, ywgl and zhgl.
     */
    public static final int[][] homeBasicModules = {//首页基础菜单
            {R.mipmap.icon_aqgl, R.string.aqgl},
            {R.mipmap.icon_fwgl, R.string.fwgl},
            {R.mipmap.icon_gcgl, R.string.gcgl},
            {R.mipmap.icon_ywgl, R.string.ywgl},
            {R.mipmap.icon_zhgl, R.string.zhgl}
    };

    /**
     * Unlike the other tables, each row has a third mipmap entry, so code that reads these rows
     * must expect three columns. getHideModules picks rows by yqksh, yqyy, yqwh and rydt, in that
     * order.
     */
    public static final int[][] homeHideModules = {//首页隐藏菜单
            {R.mipmap.icon_yqksh, R.string.yqksh, R.mipmap.icon_yqksh_bg},
            {R.mipmap.icon_yqyy, R.string.yqyy, R.mipmap.icon_yqyy_bg},
            {R.mipmap.icon_yqwh, R.string.yqwh, R.mipmap.icon_yqwh_bg},
            {R.mipmap.icon_rydt, R.string.rydt, R.mipmap.icon_rydt_bg2}
    };

    /**
     * getAqglModules returns indexes 0 to 6 into these rows. Its checks run in the same sequence:
     * rydt, fktj, yqksh, aqjh, aqrw, aqyh, aqzd.
     */
    public static final int[][] aqglModules = {//安全管理模块子项
            {R.mipmap.icon_rydt, R.string.rydt},
            {R.mipmap.icon_fktj, R.string.fktj},
            {R.mipmap.icon_yqksh, R.string.yqksh},
            {R.mipmap.icon_aqjh, R.string.aqjh},
            {R.mipmap.icon_aqrw, R.string.aqrw},
            {R.mipmap.icon_aqyh, R.string.aqyh},
            {R.mipmap.icon_aqzd, R.string.aqzd}
    };

    /**
     * getFwglModules indexes these five rows. getModule also turns the same five keys into the
     * first ChannelItem entries it can build.
     */
    public static final int[][] fwglModules = {//服务管理模块子项
            {R.mipmap.icon_bsbx, R.string.bsbx},
            {R.mipmap.icon_myddc, R.string.myddc},
            {R.mipmap.icon_tyfw, R.string.tyfw},
            {R.mipmap.icon_ts, R.string.ts},
            {R.mipmap.icon_fwtj, R.string.fwtj}
    };

    /**
     * getKCPZModules selects row 0 with wplx and row 1 with ckgl.
     */
    public static final int[][] kcpzModules = {//库存配置模块子项
            {R.mipmap.icon_wpck, R.string.wplx},
            {R.mipmap.icon_ckgl, R.string.ckgl}
    };

    /**
     * getKCCZModules selects these rows by wpck, wprk and wppd, in that order.
     */
    public static final int[][] kcczModules = {//库存操作模块子项
            {R.mipmap.icon_wpck, R.string.wpck},
            {R.mipmap.icon_wprk, R.string.wprk},
            {R.mipmap.icon_wppd, R.string.wppd}
    };

    /**
     * getKCCKModules selects these rows by kcxq and czrz.
     */
    public static final int[][] kcckModules = {//库存查看模块子项
            {R.mipmap.icon_kcxq, R.string.kcxq},
            {R.mipmap.icon_czrz, R.string.czrz}
    };

    /**
     * getLjfkModules enables these rows with the keys zhidu and cuosi, not with the names of the
     * label resources.
     */
    public static final int[][] ljfkModules = {//连接方式模块子项
            {R.mipmap.icon_idc_ljfkcs, R.string.ljfk_zd},
            {R.mipmap.icon_idc_ljfkzd, R.string.ljfk_cs}
    };
    /**
     * The trailing comma is allowed in a Java array initializer, so the table still has six rows.
     * getGcglModules returns indexes 0 to 5.
     */
    public static final int[][] gcglModules = {//工程管理
            {R.mipmap.icon_idc_gczl, R.string.gcgl_jcqz},
            {R.mipmap.icon_idc_jcjd, R.string.gcgl_jcjd},
            {R.mipmap.icon_idc_sjjd, R.string.gcxm_sjjd},
            {R.mipmap.icon_idc_sgjd, R.string.gcxm_sgjd},
            {R.mipmap.icon_idc_dqzbjd, R.string.gcxm_dqzbjd},
            {R.mipmap.icon_idc_bxjd, R.string.gcxm_bxjd},
    };
    /**
     * Both rows share icon_gcgl, so only the label tells them apart. getGczlModules keys them on
     * project_info and gcjdhz.
     */
    public static final int[][] gczlModules = {//工程资料
            {R.mipmap.icon_gcgl, R.string.project_info},
            {R.mipmap.icon_gcgl, R.string.gcjdhz},
    };

    /**
     * getJcjdModules enables row 0 with gcgl_jcjd, the same key that enables row 1 of gcglModules.
     * Rows 1 and 2 need ky and success.
     */
    public static final int[][] jcjdModules = {//建筹阶段
            {R.mipmap.icon_gcgl, R.string.lxsq},
            {R.mipmap.icon_gcgl, R.string.ky},
            {R.mipmap.icon_gcgl, R.string.success},
    };
    /**
     * getSjjdModules enables row 0 with gcxm_zjtz and row 1 with success.
     */
    public static final int[][] sjjdModules = {//设计阶段
            {R.mipmap.icon_gcgl, R.string.gcxm_zjtz},
            {R.mipmap.icon_gcgl, R.string.success},
    };
    /**
     * getSgjdModules enables rows 0 to 2 with jdwj, gcwd and sbyjqd, and row 3 with success.
     * Saving success therefore turns on an entry in this table, in jcjdModules and in sjjdModules
     * together.
     */
    public static final int[][] sgjdModules = {//施工阶段
            {R.mipmap.icon_gcgl, R.string.gcxm_scjdwj},
            {R.mipmap.icon_gcgl, R.string.gcxm_scgcwd},
            {R.mipmap.icon_gcgl, R.string.gcxm_sbyjqd},
            {R.mipmap.icon_gcgl, R.string.gcxm_jdgy},
    };
    /**
     * The row order matches the check order in getDqzbjdModules: erpzzzb, yysfa, yssbg, erpjgjs,
     * gcjgyssq, jgysfa, jgysbg, sjbg. This differs from the order in which the constants are
     * declared.
     */
    public static final int[][] dqzbjdModules = {//待启招报阶段
            {R.mipmap.icon_gcgl, R.string.dqzbjd_erpzzzb},
            {R.mipmap.icon_gcgl, R.string.dqzbjd_yysfa},
            {R.mipmap.icon_gcgl, R.string.dqzbjd_yssbg},
            {R.mipmap.icon_gcgl, R.string.dqzbjd_erpjgjs},
            {R.mipmap.icon_gcgl, R.string.dqzbjd_gcjgyssq},
            {R.mipmap.icon_gcgl, R.string.dqzbjd_jgysfa},
            {R.mipmap.icon_gcgl, R.string.dqzbjd_jgysbg},
            {R.mipmap.icon_gcgl, R.string.dqzbjd_sjbg},
    };
    /**
     * getBxjdModules enables these rows with zlbzs, jgzybg and gcyysq.
     */
    public static final int[][] bxjdModules = {//保险阶段
            {R.mipmap.icon_gcgl, R.string.bxjd_zlbzs},
            {R.mipmap.icon_gcgl, R.string.bxjd_jgzybg},
            {R.mipmap.icon_gcgl, R.string.bxjd_gcyysq},
    };
    /**
     * 采购管理
     */
    public static final int[][] cgglModules = {//采购管理
            {R.mipmap.icon_idc_mbtb, R.string.cggl_mbtb},
            {R.mipmap.icon_idc_jgsc, R.string.cggl_jgsc}
    };
    /**
     * 供应商管理
     */

    public static final int[][] gysglModules = {//供应商管理
            {R.mipmap.icon_idc_gyslb, R.string.gysgl_list},
    };

    /**
     * 合同管理
     */

    public static final int[][] htglModules = {//合同管理
            {R.mipmap.icon_idc_htgl, R.string.htgl_htgl},
            {R.mipmap.icon_idc_wtdgl, R.string.htgl_wtdgl},
    };


    /**
     * 付款管理
     */

    public static final int[][] fkglModules = {//付款管理
            {R.mipmap.icon_idc_fksq, R.string.gcgl_fkgl_fksq},
            {R.mipmap.icon_idc_fktj, R.string.gcgl_fkgl_fkj},
    };


    /**
     * ERP系统管理
     */

    public static final int[][] erpModules = {//ERP系统管理
            {R.mipmap.icon_idc_erp, R.string.erpxx},
            {R.mipmap.icon_idc_cgdd, R.string.cgddlrspd},
            {R.mipmap.icon_idc_gcxxjd, R.string.zjgcxxjdjsd},

    };


    /**
     * getZhglBasicModules indexes these ten rows. Row 7 pairs icon_tssj with the jcfw label and is
     * enabled by the key jcfw.
     */
    public static final int[][] zhglBasicModules = {//综合管理
            {R.mipmap.icon_yqrb, R.string.yqrb},
            {R.mipmap.icon_spgl, R.string.spgl},
            {R.mipmap.icon_khgl, R.string.khgl},
            {R.mipmap.icon_rwgl, R.string.rwgl},
            {R.mipmap.icon_zsk, R.string.zsk},
            {R.mipmap.icon_lsfk, R.string.lsfk},
            {R.mipmap.icon_spcx, R.string.spcx},
            {R.mipmap.icon_tssj, R.string.jcfw},
            {R.mipmap.icon_dbd, R.string.dbd},
            {R.mipmap.icon_djyd, R.string.djyd},
    };
    /**
     * getZBGLModules enables these rows by zbb, tbsq, jjb and xxcx.
     */
    public static final int[][] zbglModules = {//投标管理
            {R.mipmap.icon_zbb, R.string.zbb},
            {R.mipmap.icon_tbsq, R.string.tbsq},
            {R.mipmap.icon_jjb, R.string.jjb},
            {R.mipmap.icon_xxcx, R.string.xxcx},
    };

    /**
     * Groups two tables with their own getters. They read the same "moduleSetKeyName" set as the
     * outer getters, so one saved set drives every menu.
     */
    public static class YWGL {
        /**
         * Index 1 is enabled by kshjc but shows the xtgl label, and index 4 is enabled by zczl but
         * shows bbgl. Search by key, not by label, when changing a row.
         */
        public static final int[][] ywglBasicModules = {
                {R.mipmap.icon_yqyy, R.string.yqyy},
                {R.mipmap.icon_kshjc, R.string.xtgl},
                {R.mipmap.icon_rlgl, R.string.rlgl},
                {R.mipmap.icon_tpgl, R.string.tpgl},
                {R.mipmap.icon_zczl, R.string.bbgl},
                {R.mipmap.icon_zx, R.string.zx},
                {R.mipmap.icon_itsbjk, R.string.ITsbjk},
                {R.mipmap.icon_tssj, R.string.tssj},
                {R.mipmap.icon_gj, R.string.gj},
        };
        /**
         * getLXGDModules selects these rows by lxxj, ydwh, jdwh and ndwh.
         */
        public static final int[][] lxgdModules = {//联系工单
                {R.mipmap.icon_lxxj, R.string.lxxj},
                {R.mipmap.icon_ydwh, R.string.ydwh},
                {R.mipmap.icon_jdwh, R.string.jdwh},
                {R.mipmap.icon_ndwh, R.string.ndwh},
        };

        /**
         * Builds the list of visible row indexes for ywglBasicModules. For example, a saved set of
         * {"zx", "gj", "abc"} yields [5, 8], which picks the zx row and the gj row. Unknown keys
         * such as abc are ignored.
         */
        public static List<Integer> getYwglBasicModules(Context context) {
            List<Integer> moduleResIds = new ArrayList<>();
            // All the getters read this same key name, so each one sees the set that was last
            // stored there by other code.
            Set<String> permissionSet = new SharedUtil(context).getStringSet("moduleSetKeyName");
            // The tests run in row order, so the list comes out ascending and has no duplicates.
            // It holds at most nine entries, and an empty set gives an empty list.
            if (permissionSet.contains("yqyy")) {
                moduleResIds.add(0);
            }
            if (permissionSet.contains("kshjc")) {
                moduleResIds.add(1);
            }
            if (permissionSet.contains("rlgl")) {
                moduleResIds.add(2);
            }
            if (permissionSet.contains("tpgl")) {
                moduleResIds.add(3);
            }
            if (permissionSet.contains("zczl")) {
                moduleResIds.add(4);
            }

            if (permissionSet.contains("zx")) {
                moduleResIds.add(5);
            }

            if (permissionSet.contains("ITsbjk")) {
                moduleResIds.add(6);
            }

            if (permissionSet.contains("tssj")) {
                moduleResIds.add(7);
            }
            if (permissionSet.contains("gj")) {
                moduleResIds.add(8);
            }
            // The whole set, not just the matched keys, is passed to Logger.i on every call.
            Logger.i(TAG, "The permissionSet is " + permissionSet.toString());
            return moduleResIds;
        }

        /**
         * Same pattern over lxgdModules. For example, {"ydwh", "ndwh"} yields [1, 3].
         */
        public static List<Integer> getLXGDModules(Context context) {
            List<Integer> moduleResIds = new ArrayList<>();
            Set<String> permissionSet = new SharedUtil(context).getStringSet("moduleSetKeyName");
            if (permissionSet.contains("lxxj")) {
                moduleResIds.add(0);
            }
            if (permissionSet.contains("ydwh")) {
                moduleResIds.add(1);
            }
            if (permissionSet.contains("jdwh")) {
                moduleResIds.add(2);
            }
            if (permissionSet.contains("ndwh")) {
                moduleResIds.add(3);
            }
            Logger.i(TAG, "The permissionSet is " + permissionSet.toString());
            return moduleResIds;
        }
    }

    /**
     * Copies each array entry, read with getString, into a set that the index getters can test
     * with contains. jsonArr must not be null, because length() is called on it. An empty array
     * gives an empty set.
     */
    public static Set<String> getModuleSet(JSONArray jsonArr) {
        // A HashSet removes duplicate keys and does not keep the array's order. Both are harmless
        // here, because callers only test membership.
        Set<String> set = new HashSet<>();
        // length is read once before the loop, so the bound stays fixed for the whole loop.
        for (int i = 0, length = jsonArr.length(); i < length; i++) {
            try {
                // getString throws JSONException for an entry it cannot return as a string.
                String moduleStr = jsonArr.getString(i);
                set.add(moduleStr);
            } catch (JSONException e) {
                // The exception is only printed. The method does not report it to the caller.
                e.printStackTrace();
                // break ends the loop at the first failing entry. Keys read before it stay in the
                // set, and no later entries are read. For example, with ["a", bad, "c"] the result
                // is {"a"}.
                break;
            }
        }
        return set;
    }

    /**
     * Builds one ChannelItem for each key, from a fixed list, that is present in moduleSet. Items
     * appear in the order of the checks below, not the set's order. Some keys used by the index
     * getters, such as aqgl, fktj, yqksh, yqyy, yqwh, jcfw and djyd, have no block here, so they
     * never produce an item.
     */
    public static List<ChannelItem> getModule(Context context, Set<String> moduleSet) {

        List<ChannelItem> dataList = new ArrayList<>();
        // i counts only the items actually added, so the numbers run 1, 2, 3 with no gaps. For
        // example, {"myddc", "rydt", "dbd"} gives items numbered 1, 2 and 3, in that order.
        int i = 1;
        if (moduleSet.contains("bsbx")) {
            // Every block passes i as both the first and the fourth constructor argument, the key
            // text as the third, and 0 as the last. The label is looked up through the Context's
            // resources.
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.bsbx), "bsbx", i, 0));
            i++;
        }
        if (moduleSet.contains("myddc")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.myddc), "myddc", i, 0));
            i++;
        }

        if (moduleSet.contains("tyfw")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.tyfw), "tyfw", i, 0));
            i++;
        }

        if (moduleSet.contains("ts")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.ts), "ts", i, 0));
            i++;
        }

        if (moduleSet.contains("fwtj")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.fwtj), "fwtj", i, 0));
            i++;
        }

        if (moduleSet.contains("aqjh")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.aqjh), "aqjh", i, 0));
            i++;
        }

        if (moduleSet.contains("aqrw")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.aqrw), "aqrw", i, 0));
            i++;
        }

        if (moduleSet.contains("aqyh")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.aqyh), "aqyh", i, 0));
            i++;
        }

        if (moduleSet.contains("aqzd")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.aqzd), "aqzd", i, 0));
            i++;
        }

        // gcxmgl is handled only here. It has no row in any of the int[][] tables above.
        if (moduleSet.contains("gcxmgl")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.gcxmgl), "gcxmgl", i, 0));
            i++;
        }

        if (moduleSet.contains("rydt")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.rydt), "rydt", i, 0));
            i++;
        }

        if (moduleSet.contains("yqrb")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.yqrb), "yqrb", i, 0));
            i++;
        }

        if (moduleSet.contains("kshjc")) {
            // The key kshjc produces an item labelled with the xtgl string, matching row 1 of
            // ywglBasicModules.
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.xtgl), "kshjc", i, 0));
            i++;
        }

        if (moduleSet.contains("rlgl")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.rlgl), "rlgl", i, 0));
            i++;
        }
        if (moduleSet.contains("tpgl")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.tpgl), "tpgl", i, 0));
            i++;
        }

        if (moduleSet.contains("zczl")) {
            // The key zczl produces an item labelled bbgl, matching row 4 of ywglBasicModules.
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.bbgl), "zczl", i, 0));
            i++;
        }
        if (moduleSet.contains("gj")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.gj), "gj", i, 0));
            i++;
        }

        if (moduleSet.contains("zx")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.zx), "zx", i, 0));
            i++;
        }
        if (moduleSet.contains("ITsbjk")) {
            // The check looks for "ITsbjk", but the item stores the lowercase "itsbjk" as its key
            // text. Anything that later matches on the item's key sees the lowercase form.
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.ITsbjk), "itsbjk", i, 0));
            i++;
        }

        if (moduleSet.contains("spgl")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.spgl), "spgl", i, 0));
            i++;
        }

        if (moduleSet.contains("lsfk")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.lsfk), "lsfk", i, 0));
            i++;
        }

        if (moduleSet.contains("spcx")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.spcx), "spcx", i, 0));
            i++;
        }

        if (moduleSet.contains("rwgl")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.rwgl), "rwgl", i, 0));
            i++;
        }

        if (moduleSet.contains("khgl")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.khgl), "khgl", i, 0));
            i++;
        }

        if (moduleSet.contains("zsk")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.zsk), "zsk", i, 0));
            i++;
        }
        if (moduleSet.contains("zbb")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.zbb), "zbb", i, 0));
            i++;
        }
        if (moduleSet.contains("tbsq")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.tbsq), "tbsq", i, 0));
            i++;
        }
        if (moduleSet.contains("jjb")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.jjb), "jjb", i, 0));
            i++;
        }
        if (moduleSet.contains("xxcx")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.xxcx), "xxcx", i, 0));
            i++;
        }
        if (moduleSet.contains("lxxj")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.lxxj), "lxxj", i, 0));
            i++;
        }
        if (moduleSet.contains("ydwh")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.ydwh), "ydwh", i, 0));
            i++;
        }
        if (moduleSet.contains("jdwh")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.jdwh), "jdwh", i, 0));
            i++;
        }
        if (moduleSet.contains("ndwh")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.ndwh), "ndwh", i, 0));
            i++;
        }
        // From here on, the inventory keys follow in this block order. It places wprk before wpck,
        // unlike the row order in kcczModules.
        if (moduleSet.contains("wplx")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.wplx), "wplx", i, 0));
            i++;
        }
        if (moduleSet.contains("ckgl")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.ckgl), "ckgl", i, 0));
            i++;
        }
        if (moduleSet.contains("wprk")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.wprk), "wprk", i, 0));
            i++;
        }
        if (moduleSet.contains("wpck")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.wpck), "wpck", i, 0));
            i++;
        }
        if (moduleSet.contains("wppd")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.wppd), "wppd", i, 0));
            i++;
        }
        if (moduleSet.contains("kcxq")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.kcxq), "kcxq", i, 0));
            i++;
        }
        if (moduleSet.contains("czrz")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.czrz), "czrz", i, 0));
            i++;
        }
        // i is not advanced here because no block follows. A block added after this one needs an
        // i++ here first, or two items would share a number.
        if (moduleSet.contains("dbd")) {
            dataList.add(new ChannelItem(i, context.getResources().getString(R.string.dbd), "dbd", i, 0));
        }

        return dataList;
    }

    /**
     * Indexes homeBasicModules. For example, a saved set with fwgl and ywgl yields [1, 3], which
     * selects the fwgl and ywgl rows.
     */
    public static List<Integer> getBasicModules(Context context) {
        List<Integer> moduleResIds = new ArrayList<>();
        Set<String> moduleSet = new SharedUtil(context).getStringSet("moduleSetKeyName");
        if (moduleSet.contains("aqgl")) {
            moduleResIds.add(0);
        }
        if (moduleSet.contains("fwgl")) {
            moduleResIds.add(1);
        }
        if (moduleSet.contains("gcgl")) {
            moduleResIds.add(2);
        }
        if (moduleSet.contains("ywgl")) {
            moduleResIds.add(3);
        }
        if (moduleSet.contains("zhgl")) {
            moduleResIds.add(4);
        }
        Logger.i(TAG, "The permissionSet is " + moduleSet.toString());
        return moduleResIds;
    }

    /**
     * Indexes homeHideModules. For example, {"yqwh", "rydt"} yields [2, 3].
     */
    public static List<Integer> getHideModules(Context context) {
        List<Integer> moduleResIds = new ArrayList<>();
        Set<String> moduleSet = new SharedUtil(context).getStringSet("moduleSetKeyName");
        if (moduleSet.contains("yqksh")) {
            moduleResIds.add(0);
        }
        if (moduleSet.contains("yqyy")) {
            moduleResIds.add(1);
        }
        if (moduleSet.contains("yqwh")) {
            moduleResIds.add(2);
        }
        if (moduleSet.contains("rydt")) {
            moduleResIds.add(3);
        }
        Logger.i(TAG, "The permissionSet is " + moduleSet.toString());
        return moduleResIds;
    }

    /**
     * rydt and yqksh also enable rows in getHideModules, so one saved key can show an entry in
     * more than one menu.
     */
    public static List<Integer> getAqglModules(Context context) {
        List<Integer> moduleResIds = new ArrayList<>();
        Set<String> moduleSet = new SharedUtil(context).getStringSet("moduleSetKeyName");
        if (moduleSet.contains("rydt")) {
            moduleResIds.add(0);
        }
        if (moduleSet.contains("fktj")) {
            moduleResIds.add(1);
        }
        if (moduleSet.contains("yqksh")) {
            moduleResIds.add(2);
        }
        if (moduleSet.contains("aqjh")) {
            moduleResIds.add(3);
        }
        if (moduleSet.contains("aqrw")) {
            moduleResIds.add(4);
        }
        if (moduleSet.contains("aqyh")) {
            moduleResIds.add(5);
        }
        if (moduleSet.contains("aqzd")) {
            moduleResIds.add(6);
        }
        Logger.i(TAG, "The permissionSet is " + moduleSet.toString());
        return moduleResIds;
    }

    /**
     * Indexes fwglModules. For example, {"ts"} yields [3].
     */
    public static List<Integer> getFwglModules(Context context) {
        List<Integer> moduleResIds = new ArrayList<>();
        Set<String> moduleSet = new SharedUtil(context).getStringSet("moduleSetKeyName");
        if (moduleSet.contains("bsbx")) {
            moduleResIds.add(0);
        }
        if (moduleSet.contains("myddc")) {
            moduleResIds.add(1);
        }
        if (moduleSet.contains("tyfw")) {
            moduleResIds.add(2);
        }
        if (moduleSet.contains("ts")) {
            moduleResIds.add(3);
        }
        if (moduleSet.contains("fwtj")) {
            moduleResIds.add(4);
        }
        Logger.i(TAG, "The permissionSet is " + moduleSet.toString());
        return moduleResIds;
    }

    /**
     * Indexes kcpzModules. The result is [], [0], [1] or [0, 1].
     */
    public static List<Integer> getKCPZModules(Context context) {
        List<Integer> moduleResIds = new ArrayList<>();
        Set<String> permissionSet = new SharedUtil(context).getStringSet("moduleSetKeyName");
        if (permissionSet.contains("wplx")) {
            moduleResIds.add(0);
        }
        if (permissionSet.contains("ckgl")) {
            moduleResIds.add(1);
        }
        Logger.i(TAG, "The permissionSet is " + permissionSet.toString());
        return moduleResIds;
    }

    /**
     * Indexes kcczModules. For example, {"wppd", "wpck"} yields [0, 2].
     */
    public static List<Integer> getKCCZModules(Context context) {
        List<Integer> moduleResIds = new ArrayList<>();
        Set<String> permissionSet = new SharedUtil(context).getStringSet("moduleSetKeyName");
        if (permissionSet.contains("wpck")) {
            moduleResIds.add(0);
        }
        if (permissionSet.contains("wprk")) {
            moduleResIds.add(1);
        }
        if (permissionSet.contains("wppd")) {
            moduleResIds.add(2);
        }
        Logger.i(TAG, "The permissionSet is " + permissionSet.toString());
        return moduleResIds;
    }

    /**
     * Indexes kcckModules with kcxq and czrz.
     */
    public static List<Integer> getKCCKModules(Context context) {
        List<Integer> moduleResIds = new ArrayList<>();
        Set<String> permissionSet = new SharedUtil(context).getStringSet("moduleSetKeyName");
        if (permissionSet.contains("kcxq")) {
            moduleResIds.add(0);
        }
        if (permissionSet.contains("czrz")) {
            moduleResIds.add(1);
        }
        Logger.i(TAG, "The permissionSet is " + permissionSet.toString());
        return moduleResIds;
    }

    /**
     * Indexes ljfkModules with the keys zhidu and cuosi.
     */
    public static List<Integer> getLjfkModules(Context context) {
        List<Integer> moduleResIds = new ArrayList<>();
        Set<String> permissionSet = new SharedUtil(context).getStringSet("moduleSetKeyName");
        if (permissionSet.contains("zhidu")) {
            moduleResIds.add(0);
        }
        if (permissionSet.contains("cuosi")) {
            moduleResIds.add(1);
        }
        Logger.i(TAG, "The permissionSet is " + permissionSet.toString());
        return moduleResIds;
    }

    /**
     * Indexes gcglModules. For example, {"gcxm_sgjd", "gcxm_bxjd"} yields [3, 5].
     */
    public static List<Integer> getGcglModules(Context context) {
        List<Integer> moduleResIds = new ArrayList<>();
        Set<String> permissionSet = new SharedUtil(context).getStringSet("moduleSetKeyName");
        if (permissionSet.contains("gcgl_jcqz")) {
            moduleResIds.add(0);
        }
        if (permissionSet.contains("gcgl_jcjd")) {
            moduleResIds.add(1);
        }
        if (permissionSet.contains("gcxm_sjjd")) {
            moduleResIds.add(2);
        }
        if (permissionSet.contains("gcxm_sgjd")) {
            moduleResIds.add(3);
        }
        if (permissionSet.contains("gcxm_dqzbjd")) {
            moduleResIds.add(4);
        }
        if (permissionSet.contains("gcxm_bxjd")) {
            moduleResIds.add(5);
        }
        Logger.i(TAG, "The permissionSet is " + permissionSet.toString());
        return moduleResIds;
    }

    /**
     * Indexes gczlModules with project_info and gcjdhz.
     */
    public static List<Integer> getGczlModules(Context context) {
        List<Integer> moduleResIds = new ArrayList<>();
        Set<String> permissionSet = new SharedUtil(context).getStringSet("moduleSetKeyName");
        if (permissionSet.contains("project_info")) {
            moduleResIds.add(0);
        }
        if (permissionSet.contains("gcjdhz")) {
            moduleResIds.add(1);
        }
        Logger.i(TAG, "The permissionSet is " + permissionSet.toString());
        return moduleResIds;
    }


    /**
     * gcgl_jcjd here enables row 0, and the same key enables index 1 in getGcglModules. Holding
     * that one key shows both entries.
     */
    public static List<Integer> getJcjdModules(Context context) {
        List<Integer> moduleResIds = new ArrayList<>();
        Set<String> permissionSet = new SharedUtil(context).getStringSet("moduleSetKeyName");
        if (permissionSet.contains("gcgl_jcjd")) {
            moduleResIds.add(0);
        }
        if (permissionSet.contains("ky")) {
            moduleResIds.add(1);
        }
        if (permissionSet.contains("success")) {
            moduleResIds.add(2);
        }
        Logger.i(TAG, "The permissionSet is " + permissionSet.toString());
        return moduleResIds;
    }


    /**
     * success enables index 1 here, and also enables entries in getJcjdModules and getSgjdModules.
     */
    public static List<Integer> getSjjdModules(Context context) {
        List<Integer> moduleResIds = new ArrayList<>();
        Set<String> permissionSet = new SharedUtil(context).getStringSet("moduleSetKeyName");
        if (permissionSet.contains("gcxm_zjtz")) {
            moduleResIds.add(0);
        }
        if (permissionSet.contains("success")) {
            moduleResIds.add(1);
        }
        Logger.i(TAG, "The permissionSet is " + permissionSet.toString());
        return moduleResIds;
    }

    /**
     * Index 3 depends on success, not on a key named after that row's label.
     */
    public static List<Integer> getSgjdModules(Context context) {
        List<Integer> moduleResIds = new ArrayList<>();
        Set<String> permissionSet = new SharedUtil(context).getStringSet("moduleSetKeyName");
        if (permissionSet.contains("jdwj")) {
            moduleResIds.add(0);
        }
        if (permissionSet.contains("gcwd")) {
            moduleResIds.add(1);
        }
        if (permissionSet.contains("sbyjqd")) {
            moduleResIds.add(2);
        }
        if (permissionSet.contains("success")) {
            moduleResIds.add(3);
        }
        Logger.i(TAG, "The permissionSet is " + permissionSet.toString());
        return moduleResIds;
    }

    /**
     * Uses the String constants, so the keys stay in step with those fields. For example, {jgysbg,
     * sjbg} yields [6, 7].
     */
    public static List<Integer> getDqzbjdModules(Context context) {
        List<Integer> moduleResIds = new ArrayList<>();
        Set<String> permissionSet = new SharedUtil(context).getStringSet("moduleSetKeyName");
        if (permissionSet.contains(erpzzzb)) {
            moduleResIds.add(0);
        }
        if (permissionSet.contains(yysfa)) {
            moduleResIds.add(1);
        }
        if (permissionSet.contains(yssbg)) {
            moduleResIds.add(2);
        }
        if (permissionSet.contains(erpjgjs)) {
            moduleResIds.add(3);
        }
        if (permissionSet.contains(gcjgyssq)) {
            moduleResIds.add(4);
        }
        if (permissionSet.contains(jgysfa)) {
            moduleResIds.add(5);
        }
        if (permissionSet.contains(jgysbg)) {
            moduleResIds.add(6);
        }
        if (permissionSet.contains(sjbg)) {
            moduleResIds.add(7);
        }
        Logger.i(TAG, "The permissionSet is " + permissionSet.toString());
        return moduleResIds;
    }

    /**
     * Indexes bxjdModules. For example, {"gcyysq"} yields [2].
     */
    public static List<Integer> getBxjdModules(Context context) {
        List<Integer> moduleResIds = new ArrayList<>();
        Set<String> permissionSet = new SharedUtil(context).getStringSet("moduleSetKeyName");
        if (permissionSet.contains("zlbzs")) {
            moduleResIds.add(0);
        }
        if (permissionSet.contains("jgzybg")) {
            moduleResIds.add(1);
        }
        if (permissionSet.contains("gcyysq")) {
            moduleResIds.add(2);
        }
        Logger.i(TAG, "The permissionSet is " + permissionSet.toString());
        return moduleResIds;
    }

    /**
     * Indexes cgglModules with cggl_mbtb and cggl_jgsc.
     */
    public static List<Integer> getCgglModules(Context context) {
        List<Integer> moduleResIds = new ArrayList<>();
        Set<String> permissionSet = new SharedUtil(context).getStringSet("moduleSetKeyName");
        if (permissionSet.contains("cggl_mbtb")) {
            moduleResIds.add(0);
        }
        if (permissionSet.contains("cggl_jgsc")) {
            moduleResIds.add(1);
        }
        Logger.i(TAG, "The permissionSet is " + permissionSet.toString());
        return moduleResIds;
    }

    /**
     * gysglModules has one row, so the result is either [] or [0].
     */
    public static List<Integer> getGysglModules(Context context) {
        List<Integer> moduleResIds = new ArrayList<>();
        Set<String> permissionSet = new SharedUtil(context).getStringSet("moduleSetKeyName");
        if (permissionSet.contains("gysgl_list")) {
            moduleResIds.add(0);
        }
        Logger.i(TAG, "The permissionSet is " + permissionSet.toString());
        return moduleResIds;
    }

    /**
     * Indexes htglModules with htgl_htgl and htgl_wtdgl.
     */
    public static List<Integer> getHtglModules(Context context) {
        List<Integer> moduleResIds = new ArrayList<>();
        Set<String> permissionSet = new SharedUtil(context).getStringSet("moduleSetKeyName");
        if (permissionSet.contains("htgl_htgl")) {
            moduleResIds.add(0);
        }
        if (permissionSet.contains("htgl_wtdgl")) {
            moduleResIds.add(1);
        }
        Logger.i(TAG, "The permissionSet is " + permissionSet.toString());
        return moduleResIds;
    }

    /**
     * Indexes fkglModules with gcgl_fkgl_fksq and gcgl_fkgl_fkj.
     */
    public static List<Integer> getFkglModules(Context context) {
        List<Integer> moduleResIds = new ArrayList<>();
        Set<String> permissionSet = new SharedUtil(context).getStringSet("moduleSetKeyName");
        if (permissionSet.contains("gcgl_fkgl_fksq")) {
            moduleResIds.add(0);
        }
        if (permissionSet.contains("gcgl_fkgl_fkj")) {
            moduleResIds.add(1);
        }
        Logger.i(TAG, "The permissionSet is " + permissionSet.toString());
        return moduleResIds;
    }

    /**
     * Indexes erpModules. For example, {"zjgcxxjdjsd"} yields [2].
     */
    public static List<Integer> getErpModules(Context context) {
        List<Integer> moduleResIds = new ArrayList<>();
        Set<String> permissionSet = new SharedUtil(context).getStringSet("moduleSetKeyName");
        if (permissionSet.contains("erpxx")) {
            moduleResIds.add(0);
        }
        if (permissionSet.contains("cgddlrspd")) {
            moduleResIds.add(1);
        }
        if (permissionSet.contains("zjgcxxjdjsd")) {
            moduleResIds.add(2);
        }
        Logger.i(TAG, "The permissionSet is " + permissionSet.toString());
        return moduleResIds;
    }

    /**
     * Indexes zhglBasicModules in row order. For example, {"jcfw", "djyd"} yields [7, 9].
     */
    public static List<Integer> getZhglBasicModules(Context context) {
        List<Integer> moduleResIds = new ArrayList<>();
        Set<String> permissionSet = new SharedUtil(context).getStringSet("moduleSetKeyName");
        if (permissionSet.contains("yqrb")) {
            moduleResIds.add(0);
        }
        if (permissionSet.contains("spgl")) {
            moduleResIds.add(1);
        }
        if (permissionSet.contains("khgl")) {
            moduleResIds.add(2);
        }
        if (permissionSet.contains("rwgl")) {
            moduleResIds.add(3);
        }
        if (permissionSet.contains("zsk")) {
            moduleResIds.add(4);
        }
        if (permissionSet.contains("lsfk")) {
            moduleResIds.add(5);
        }
        if (permissionSet.contains("spcx")) {
            moduleResIds.add(6);
        }
        if (permissionSet.contains("jcfw")) {
            moduleResIds.add(7);
        }
        if (permissionSet.contains("dbd")) {
            moduleResIds.add(8);
        }
        if (permissionSet.contains("djyd")) {
            moduleResIds.add(9);
        }
        Logger.i(TAG, "The permissionSet is " + permissionSet.toString());
        return moduleResIds;
    }

    /**
     * Indexes zbglModules. For example, {"tbsq", "xxcx"} yields [1, 3].
     */
    public static List<Integer> getZBGLModules(Context context) {
        List<Integer> moduleResIds = new ArrayList<>();
        Set<String> permissionSet = new SharedUtil(context).getStringSet("moduleSetKeyName");
        if (permissionSet.contains("zbb")) {
            moduleResIds.add(0);
        }
        if (permissionSet.contains("tbsq")) {
            moduleResIds.add(1);
        }
        if (permissionSet.contains("jjb")) {
            moduleResIds.add(2);
        }
        if (permissionSet.contains("xxcx")) {
            moduleResIds.add(3);
        }
        Logger.i(TAG, "The permissionSet is " + permissionSet.toString());
        return moduleResIds;
    }
}
