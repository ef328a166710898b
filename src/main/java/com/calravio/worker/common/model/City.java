/*
 * Response model holding a list of regions, Serializable so it can be stored whole.
 */
package com.calravio.worker.common.model;

import com.beldaria.library.network.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class City extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 7789511462759371105L;
    public ArrayList<Region> regions;
}
