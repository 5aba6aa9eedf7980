/*
 * Holds one message parsed from a server reply in CategoryMessageActivity.onLoaded: id, text,
 * type, URL and category number. Fields are filled one by one through setters and are never
 * validated; unset strings stay null and numbers stay zero.
 */
package com.bk.TopicCategory;

public class CategoryMessage {
    private long messageId;
    private String message;
    private  int type;
    private String url;
    /**
     * The number MessageCategoryClickListener hands to openCategory.
     */
    private int category;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url= url;
    }

    public long getMessageId() {
        return messageId;
    }

    public int getType() {
        return  type;
    }

    public String getUrl() {
        return url;
    }
}
