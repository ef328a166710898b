/*
 * Response whose data lists work-plan days, each with date, detail, day counts and assigned
 * workers.
 */
package com.calravio.worker.common.model;

import com.beldaria.library.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class WorkPlanEntry extends BaseResponse {

    public List<WorkPlanItem> data;

    public static class WorkPlanItem implements Serializable, Cloneable {
        public String workDate;
        public String constructionDetail;
        public String workDayCount;

        public String dayCount;
        public List<Worker> workers;


        /**
         * Shallow copy: the clone shares the same workers list, so edits to that list show in
         * both; null comes back only if super.clone throws, which implementing Cloneable prevents.
         */
        @Override
        public WorkPlanItem clone() {
            WorkPlanItem copy = null;
            try {
                copy = (WorkPlanItem) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return copy;
        }
    }
}
