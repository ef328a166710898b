/*
 * Carries one list of TypeAllContentResponse children entries as a single object, settable through
 * the constructor or the setter.
 */
package com.calravio.worker.eventStore;

import com.calravio.worker.store.model.response.TypeAllContentResponse;

import java.util.List;

public class TypeDetailEvent {

    /**
     * The list is kept by reference rather than copied, so changes to the passed list show through
     * the getter; null is accepted.
     */
    private List<TypeAllContentResponse.DataBean.ListBean.ChildrenBean> childrenBeanList;

    public TypeDetailEvent(List<TypeAllContentResponse.DataBean.ListBean.ChildrenBean> childrenBeanList) {
        this.childrenBeanList = childrenBeanList;
    }

    public List<TypeAllContentResponse.DataBean.ListBean.ChildrenBean> getChildrenBeanList() {
        return childrenBeanList;
    }

    public void setChildrenBeanList(List<TypeAllContentResponse.DataBean.ListBean.ChildrenBean> childrenBeanList) {
        this.childrenBeanList = childrenBeanList;
    }
}
