/*
 * Constant keys and codes grouped into nested classes, with no logic or state. The string groups
 * hold keys for a duty record, for an attachment's icon and name, and for a change application. A
 * separate group holds int message codes. Every field is a compile-time constant, so callers read
 * it as DutyConfig.ConnectConfig.DUTY_DATE without creating an instance of the enclosing or nested
 * class.
 */
package com.lanterex.hyw.activity.zhgl.zbgl.config;

public class DutyConfig {

    /**
     * The keys for one duty record: date, classes, people, per-area notes and status flags,
     * attachments and the take-over note. These are plain string constants, so a typo in a value
     * only shows up where the key is looked up.
     */
    public class ConnectConfig {
        public static final String DUTY_DATE = "duDate";
        public static final String DUTY_CLASSES = "duTimes";
        public static final String CHIEF_A = "duOnPerson";
        public static final String CHIEF_B = "duNextPerson";
        public static final String MANAGER_B = "duNextManager";
        public static final String IS_IN = "isIn";
        public static final String STATUS = "status";
        /**
         * Has the same value as ChangeConfig.USERNAME, so both groups resolve to the identical key
         * "username".
         */
        public static final String USERNAME = "username";
        public static final String IS_RECEIVER = "work_flow";
        public static final String LEGACY = "duLegacies";


        /**
         * Each note key below pairs with a status key further down, for example duAirNote with
         * duAirStatus and duFireNote with duFireStatus.
         */
        public static final String CHECK_STATE = "duInspectionNote";
        public static final String HVAC_DESC = "duAirNote";
        public static final String FIRE_DESC = "duFireNote";
        public static final String SAFE_DESC = "duSafetyNote";
        public static final String DYNAMIC_DESC = "duPowerNote";
        public static final String MONITOR_DESC = "duMonitorNote";
        public static final String INFO_DESC = "duInfoNote";


        public static final String ENCLOSURE = "duPic";
        public static final String ATTACHS = "duFileNote";
        public static final String CLEAN_STATE = "duSceneNote";

        public static final String IS_CHECK = "duInspectionStatus";
        public static final String IS_NORMAL_HVAC = "duAirStatus";
        public static final String IS_NORMAL_FIRE = "duFireStatus";
        public static final String IS_SAFE = "duSafetyStatus";
        public static final String IS_NORMAL_DYNA = "duPowerStatus";
        public static final String IS_NORMAL_MONI = "duMonitorStatus";
        public static final String IS_NORMAL_INFO = "duInfoStatus";
        public static final String IS_CLEAN = "duSceneStatus";
        public static final String RECEIVE_EXPLAIN = "duTakeNote";

    }

    /**
     * Keys for the icon and the name of one attachment entry.
     */
    public class EnclosureConfig {
        public static final String ICON = "enclosure_icon";
        public static final String NAME = "enclosure_name";
    }

    /**
     * Holds no constants yet.
     */
    public class FormConfig {

    }

    /**
     * The keys for a change application: applicant, the original class and date, the requested
     * class and date, the reason, the person involved and the leader's opinion.
     */
    public class ChangeConfig {
        public static final String APPLICANT = "applyId";
        public static final String APPLY_CLASS = "applyClass";
        public static final String APPLY_DATE = "applyDate";
        public static final String CHANGE_CLASS = "changeClass";
        public static final String CHANGE_DATE = "changeDate";
        public static final String CHANGE_REASON = "applyReason";
        public static final String DUTY_BY = "applyPersonId";
        public static final String LEADER_OPINIONS = "approveSuggestionTwo";
        public static final String USERNAME = "username";

    }

    /**
     * The CHANGE_ codes and the CON_ codes reuse the values 1 and 2. A code is therefore only
     * unique inside one handler, and it must not be mixed with codes from another group in the
     * same switch.
     */
    public class WhatConfig {
        public static final int CHANGE_GET_DATA = 1;
        public static final int CHANGE_SUBMIT = 2;

        public static final int CON_GET_DATA = 1;
        public static final int CON_SUBMIT = 2;

    }
}
