/*
 * Wraps the Pushwoosh SDK in one shared instance that keeps a single list-valued tag, named by
 * setChannelTagName, as the set of subscribed channels. initialize must run first, because every
 * tag call uses the Pushwoosh handle it stores. setChannelTagName starts an asynchronous getTags.
 * Until that callback marks the list loaded, subscribe and unsubscribe only queue their requests.
 * Afterwards each change edits the local list and resends all of it.
 */
package net.torbetec.shoumetsuanother;

import android.content.Context;
import android.util.Log;

import com.pushwoosh.Pushwoosh;
import com.pushwoosh.badge.PushwooshBadge;
import com.pushwoosh.exception.GetTagsException;
import com.pushwoosh.exception.PushwooshException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;
import com.pushwoosh.tags.Tags;
import com.pushwoosh.tags.TagsBundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PushwooshHelper {

    private static PushwooshHelper pwInstance = null;
    private Pushwoosh pushManagerForHelper = null;
    private Context contextForHelper = null;
    private String channelName = null;							//タグ名
    /**
     * Local copy of the channel tag's values; every change sends this whole list, which replaces
     * the value on the server.
     */
    private List<String> channelVals = Collections.synchronizedList(new ArrayList<String>());			//購読チャンネルのタグ群
    /**
     * Each entry is a two-element array holding the value and either "insert" or "delete",
     * replayed in the order it arrived.
     */
    private List<String[]> tagsTobeProcess = Collections.synchronizedList(new ArrayList<String[]>());	//タグ更新待ち
    /**
     * Set only by a successful getTags callback; while it is false, subscribe and unsubscribe only
     * queue.
     */
    boolean isLoaded = false;						//タグ取得済みか否か


    private PushwooshHelper(){
    }

    public void initialize(Context context){
        // The application context lives as long as the process, unlike an activity context the
        // caller may pass.
        contextForHelper = context.getApplicationContext();
        pushManagerForHelper = Pushwoosh.getInstance();
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized PushwooshHelper getInstance(){
        if (pwInstance == null){
            pwInstance = new PushwooshHelper();
        }
        return pwInstance;
    }

    public void setIntTag(String tagName, int value){
        pushManagerForHelper.sendTags(Tags.intTag(tagName, value), mSetTagCallback);
    }

    public void setStringTag(String tagName, String value){
        pushManagerForHelper.sendTags(Tags.stringTag(tagName, value), mSetTagCallback);
    }

    public void setListTag(String tagName, String[] value){
        // The array is wrapped as a fixed-size list, so value must not be null.
        pushManagerForHelper.sendTags(Tags.listTag(tagName, Arrays.asList(value)), mSetTagCallback);
    }

    public void setBadgeNumber(int val){
        PushwooshBadge.setBadgeNumber(val);
    }

    public void addBadgeNumber(int val){
        // Adds to the current badge, so a negative val lowers it: a badge of 3 with val -1 becomes
        // 2.
        PushwooshBadge.setBadgeNumber(PushwooshBadge.getBadgeNumber() + val);
    }

    public void subscribe(String val){
        if (!isLoaded){
            String[] arr = {val, "insert"};
            synchronized(tagsTobeProcess){
                // Checked again under the lock, since the load callback sets isLoaded while holding it.
                if (!isLoaded){
                    tagsTobeProcess.add(arr);
                    return;
                }
            }
        }

        // A duplicate returns before anything is sent, so subscribing "news" twice sends the tag
        // once.
        if (channelVals.indexOf(val) != -1){
            //既に登録済みのタグ
            return;
        }
        synchronized (channelVals) {
            channelVals.add(val);
        }

        // The full list is sent, so adding "b" to ["a"] makes the tag ["a","b"].
        String[] vals = new String[channelVals.size()];
        setListTag(channelName,channelVals.toArray(vals));
    }

    public void unsubscribe(String val){
        if (!isLoaded){
            String[] arr = {val, "delete"};
            synchronized(tagsTobeProcess) {
                // Checked again under the lock, since the load callback sets isLoaded while holding it.
                if (!isLoaded){
                    tagsTobeProcess.add(arr);
                    return;
                }
            }
        }

        // Removing a value that is not present sends nothing.
        if (channelVals.indexOf(val) == -1){
            //削除が必要なタグが存在しない
            return;
        }
        synchronized (channelVals) {
            channelVals.remove(val);
        }

        String[] vals = new String[channelVals.size()];
        setListTag(channelName,channelVals.toArray(vals));
    }

    public void setChannelTagName(String tagname){
        channelName = tagname;
        // With an empty tag name, the method returns here with the list cleared, no load started
        // and isLoaded unchanged.
        channelVals = Collections.synchronizedList(new ArrayList<String>());
        if (channelName.length() == 0){
            return;
        }

        // Reset so that requests made before the new tag's values arrive are queued, not applied
        // to an empty list.
        isLoaded = false;
        refreshChannelTags();
    }

    //Pushwooshのタグを読込
    private void refreshChannelTags(){
        pushManagerForHelper.getTags(new Callback<TagsBundle, GetTagsException>() {
            @Override
            public void process(Result<TagsBundle, GetTagsException> result) {
                if (result.isSuccess()){
                    Log.v(this.getClass().getName(),"tags loaded");

                    TagsBundle bundle = result.getData();
                    // When the tag does not exist on the server, this is null and the local list
                    // is left as it is.
                    List<String> tagsListFromPw = bundle.getList(channelName);
                    if (tagsListFromPw != null){
                        synchronized (channelVals) {
                            channelVals.clear();
                            for (int idx = 0; idx < tagsListFromPw.size(); ++idx) {
                                channelVals.add(tagsListFromPw.get(idx));
                            }
                        }
                    }

                    synchronized (tagsTobeProcess){
                        // With nothing queued, the list already matches the server, so it is
                        // marked loaded without sending.
                        if (tagsTobeProcess.size() == 0){
                            isLoaded = true;
                            return;
                        }

                        // Entries are applied in order, so on an empty list a queue of
                        // ["x","insert"] then ["x","delete"] leaves x absent.
                        for (String[] item : tagsTobeProcess){
                            if (item[1].equals("insert")){
                                //タグ購読処理
                                if (channelVals.contains(item[0])){
                                    //既に登録済みのタグ
                                    continue;
                                }
                                synchronized (channelVals) {
                                    channelVals.add(item[0]);
                                }

                            }
                            else{
                                //タグ購読解除処理
                                if (!channelVals.contains(item[0])){
                                    //削除が必要なタグが存在しない
                                    continue;
                                }

                                synchronized (channelVals) {
                                    channelVals.remove(item[0]);
                                }

                            }
                        }
                        // Clearing the queue and setting isLoaded under the same lock means a
                        // concurrent subscribe cannot add an entry after the replay that would
                        // then never be processed.
                        tagsTobeProcess.clear();
                        isLoaded = true;
                    }

                    //タグを更新
                    String[] vals = new String[channelVals.size()];
                    // Sends the merged result of the server values plus the replayed queue.
                    setListTag(channelName,channelVals.toArray(vals));
                }
                else{
                    // isLoaded stays false here, so later requests keep queuing until
                    // setChannelTagName is called again.
                    Log.v(this.getClass().getName(),"can not load tags");
                }
            }
        });
    }

    /**
     * Shared by all three tag setters; it only logs whether sending succeeded.
     */
    private Callback<Void, PushwooshException> mSetTagCallback = new Callback<Void, PushwooshException>() {
        @Override
        public void process(Result<Void, PushwooshException> result) {
            if (result.isSuccess()) {
                Log.v(this.getClass().getName(), "sent tags successfully");
            }
            else{
                Log.v(this.getClass().getName(), "Can not send tags");
            }
        }
    };
}
