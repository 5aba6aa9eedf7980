/*
 * A value that holds a long id and a text; FetchTask builds one from each feed entry. The id is
 * set only by the constructor, while setText can replace the text later.
 */
package com.bk.OnlineModule.models;

import java.util.ArrayList;

/**
 * One message of the online feed (or of an asset file): its server id and its text.
 */
public class Message {

    private long id;
    private String text;

    /**
     * The no-argument constructor leaves the id at 0 and the text null.
     */
    public Message() {
    }

    public Message(long id, String text) {
        this.id = id;
        this.text = text;
    }

    public long getId() {
        return id;
    }

    /**
     * The same id as getId, under the name the Jokes and Status lists use.
     */
    public long getMessageId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The built-in messages shown when there is no internet connection.
     */
    public ArrayList<Object> getDefaultMessages() {
        // This method does not read the object's own fields. Each call builds a new list of seven
        // messages with ids 1 to 7, typed Object like the lists FetchTask hands to its listeners.
        ArrayList<Object> messages = new ArrayList<Object>();
        messages.add(new Message(1, "ज़िन्दगी में खुश रहो,\nहर पल मुस्कुराते रहो।"));
        messages.add(new Message(2, "दोस्ती वो नहीं जो जान देती है,\nदोस्ती वो है जो मुस्कान देती है।"));
        messages.add(new Message(3, "सपने वो नहीं जो सोते हुए देखें,\nसपने वो हैं जो सोने न दें।"));
        messages.add(new Message(4, "हर सुबह एक नई उम्मीद लाती है।"));
        messages.add(new Message(5, "मेहनत इतनी खामोशी से करो,\nकि सफलता शोर मचा दे।"));
        messages.add(new Message(6, "जो बीत गया उसे भूल जाओ,\nआने वाले कल को अपनाओ।"));
        messages.add(new Message(7, "मुस्कान सबसे सुंदर गहना है।"));
        return messages;
    }
}
