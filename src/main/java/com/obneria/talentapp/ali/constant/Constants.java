package com.obneria.talentapp.ali.constant;

import java.nio.charset.Charset;

/**
 * Settings of the ID-card OCR cloud API.
 */
public class Constants {

    // text encoding of request and reply bodies
    public static final Charset CLOUDAPI_ENCODING = Charset.forName("UTF-8");

    // the OCR service's host
    public static final String CLOUDAPI_HOST = "https://ocr.talentapp.example";

    public static final String CLOUDAPI_CONTENT_TYPE_JSON = "application/json; charset=UTF-8";
}
