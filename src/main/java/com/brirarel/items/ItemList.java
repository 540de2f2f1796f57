package com.brirarel.items;

import com.brirarel.MyApplication;
import com.brirarel.model.StoryInfo;

/**
 * Static lookups and updates over MyApplication.topicItems. Items match by exact title through
 * equals, and when titles repeat the first match wins.
 */
public class ItemList {

    /**
     * Returns null when no title matches. Every stored item needs a non-null title, because
     * getTitle() is dereferenced.
     */
    public static StoryInfo findItem(String title)
    {
        for (int i = 0; i < MyApplication.topicItems.size(); i++)
        {
            if (MyApplication.topicItems.get(i).getTitle().equals(title))
                return MyApplication.topicItems.get(i);
        }

        return null;
    }

    public static void setItemValue(String title, Integer views)
    {
        int index = findIndex(title);
        if (index != -1)
        {
            MyApplication.topicItems.get(index).setCommentCount(views);
        }
    }

    /**
     * The item is always marked viewed; flag only supplies the view count.
     */
    public static void setItemFlagged(String title, Integer flag)
    {
        int index = findIndex(title);
        if (index != -1)
        {
            MyApplication.topicItems.get(index).setViewed(true);
            MyApplication.topicItems.get(index).setViewCount(flag);
        }
    }

    public static void setItemValueAndFlag(String title, Integer views, Boolean flag)
    {
        int index = findIndex(title);

        if (index != -1)
        {
            MyApplication.topicItems.get(index).setLikeCount(views);
            MyApplication.topicItems.get(index).setLiked(flag);
        }
    }

    /**
     * Upsert: all five fields of the first match are overwritten, or a new StoryInfo is appended
     * when the title is absent.
     */
    public static void saveItem(String title, Integer views, Integer loveCount, Integer dislikeCount, Boolean liked, Boolean disliked)
    {
        int index = findIndex(title);

        if (index != -1)
        {
            MyApplication.topicItems.get(index).setLikeCount(views);
            MyApplication.topicItems.get(index).setCommentCount(loveCount);
            MyApplication.topicItems.get(index).setViewCount(dislikeCount);
            MyApplication.topicItems.get(index).setLiked(liked);
            MyApplication.topicItems.get(index).setViewed(disliked);
        }
        else {
            MyApplication.topicItems.add(new StoryInfo(title, views, loveCount, dislikeCount, liked, disliked));
        }
    }

    /**
     * Linear scan; -1 makes every setter except saveItem a silent no-op.
     */
    private static int findIndex(String title)
    {
        for (int i = 0; i < MyApplication.topicItems.size(); i++)
        {
            if (MyApplication.topicItems.get(i).getTitle().equals(title))
            {
                return i;
            }
        }

        return -1;
    }
}
