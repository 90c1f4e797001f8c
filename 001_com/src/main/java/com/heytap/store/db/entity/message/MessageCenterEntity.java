/*
 * Pairs a MetaBean with a list of MessageBean items as one message-center result. Both values are
 * kept by reference, so the list passed to the constructor or setter is stored as given, and later
 * changes to it show through getMessageBeanList.
 */
package com.heytap.store.db.entity.message;

import com.heytap.store.db.entity.bean.MessageBean;
import com.heytap.store.db.entity.bean.MetaBean;

import java.util.List;

public class MessageCenterEntity {

    private MetaBean meta;
    private List<MessageBean> messageBeanList;

    public MessageCenterEntity(MetaBean meta,
            List<MessageBean> messageBeanList) {
        this.meta = meta;
        this.messageBeanList = messageBeanList;
    }

    public MessageCenterEntity() {
    }

    public List<MessageBean> getMessageBeanList() {
        return this.messageBeanList;
    }

    public MetaBean getMeta() {
        return this.meta;
    }

    public void setMessageBeanList(List<MessageBean> messageBeanList) {
        this.messageBeanList = messageBeanList;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }


}
