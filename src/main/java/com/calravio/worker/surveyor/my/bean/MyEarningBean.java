/*
 * Plain holder of a titled group of EarningBean entries.
 */
package com.calravio.worker.surveyor.my.bean;

import java.util.List;

public class MyEarningBean {
    public String id;
    public String title;
    public List<EarningBean> beanList;
}
