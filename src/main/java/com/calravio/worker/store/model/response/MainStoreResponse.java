/*
 * Holds two lists of order summaries on top of the BaseResponse fields, one list of WorkingBean
 * and one of AlreadyWorkingBean. Both nested classes carry the same eight fields, with a plain
 * getter and setter for each. Nothing is validated or converted: every getter returns exactly what
 * its setter last stored, or the field default if the setter was never called.
 */
package com.calravio.worker.store.model.response;

import com.beldaria.library.network.BaseResponse;

import java.util.List;

public class MainStoreResponse extends BaseResponse {


    /**
     * Both lists stay null until their setters run, so callers must check for null before
     * iterating; the getters hand back the stored reference itself.
     */
    private List<AlreadyWorkingBean> alreadyWorking;
    private List<WorkingBean> working;

    public List<AlreadyWorkingBean> getAlreadyWorking() {
        return alreadyWorking;
    }

    public void setAlreadyWorking(List<AlreadyWorkingBean> alreadyWorking) {
        this.alreadyWorking = alreadyWorking;
    }

    public List<WorkingBean> getWorking() {
        return working;
    }

    public void setWorking(List<WorkingBean> working) {
        this.working = working;
    }

    /**
     * One order summary with the contact, region, head-man contact, settlement price and appointed
     * time stored as plain fields.
     */
    public static class WorkingBean {

        private String orderNumber;
        private String linkMan;
        private String regionName;
        /**
         * Declared as Object, so it holds whatever value was set, and a caller has to check its
         * runtime type before treating it as text.
         */
        private Object projectName;
        private String headManName;
        private String headManMobile;
        /**
         * An int, so it holds only whole numbers and reads 0 when never set, which cannot be told
         * apart from a real zero price.
         */
        private int settlementSumPrice;
        /**
         * Kept as a string; no date parsing or format check happens in this class.
         */
        private String appointedTime;

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getLinkMan() {
            return linkMan;
        }

        public void setLinkMan(String linkMan) {
            this.linkMan = linkMan;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public Object getProjectName() {
            return projectName;
        }

        public void setProjectName(Object projectName) {
            this.projectName = projectName;
        }

        public String getHeadManName() {
            return headManName;
        }

        public void setHeadManName(String headManName) {
            this.headManName = headManName;
        }

        public String getHeadManMobile() {
            return headManMobile;
        }

        public void setHeadManMobile(String headManMobile) {
            this.headManMobile = headManMobile;
        }

        public int getSettlementSumPrice() {
            return settlementSumPrice;
        }

        public void setSettlementSumPrice(int settlementSumPrice) {
            this.settlementSumPrice = settlementSumPrice;
        }

        public String getAppointedTime() {
            return appointedTime;
        }

        public void setAppointedTime(String appointedTime) {
            this.appointedTime = appointedTime;
        }
    }

    /**
     * Has exactly the same fields as WorkingBean but is a separate type, so an instance of one
     * cannot be assigned to the other; moving data across means copying each field by hand.
     */
    public static class AlreadyWorkingBean {


        private String orderNumber;
        private String linkMan;
        private String regionName;
        /**
         * Same Object typing as in WorkingBean, so the same runtime type check applies here.
         */
        private Object projectName;
        private String headManName;
        private String headManMobile;
        /**
         * Reads 0 when never set, just like the field in WorkingBean.
         */
        private int settlementSumPrice;
        private String appointedTime;

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getLinkMan() {
            return linkMan;
        }

        public void setLinkMan(String linkMan) {
            this.linkMan = linkMan;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public Object getProjectName() {
            return projectName;
        }

        public void setProjectName(Object projectName) {
            this.projectName = projectName;
        }

        public String getHeadManName() {
            return headManName;
        }

        public void setHeadManName(String headManName) {
            this.headManName = headManName;
        }

        public String getHeadManMobile() {
            return headManMobile;
        }

        public void setHeadManMobile(String headManMobile) {
            this.headManMobile = headManMobile;
        }

        public int getSettlementSumPrice() {
            return settlementSumPrice;
        }

        public void setSettlementSumPrice(int settlementSumPrice) {
            this.settlementSumPrice = settlementSumPrice;
        }

        public String getAppointedTime() {
            return appointedTime;
        }

        public void setAppointedTime(String appointedTime) {
            this.appointedTime = appointedTime;
        }
    }
}
