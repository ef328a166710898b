/*
 * Upload reply that adds the returned image URL to the base code and message.
 */
package com.beldaria.library.network;

import java.io.Serializable;

public class UploadResponse extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 8475796887235927818L;

    /**
     * 图片URL
     */
    public String imgUrl;
}
