/*
 * Plain public-field holder filled by the caller before sending; it performs no checks, so any
 * field left unset stays null.
 */
package com.lanterex.hyw.activity.ywgl.tssj.Bean;

import com.lanterex.hyw.view.filepicker.FilePickerBean;

import java.util.ArrayList;

/**
 * Request of relaying a special event to another person in charge: event, sender, the person it is
 * relayed to, remark and attached files (sent as a multipart form).
 */
public class TssjRelayBean {
    public String eventId;
    public String userId;
    public String relayId;
    public String remark;
    public ArrayList<FilePickerBean> fileList;
}
