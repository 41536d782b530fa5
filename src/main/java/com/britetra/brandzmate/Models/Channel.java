/*
 * A serializable record for one TV channel: name, thumbnail reference, stream link, view count,
 * category code and id. Three constructors fill progressively more fields, and anything not passed
 * keeps Java defaults. Every field except id has two getter/setter pairs that read and write the
 * same field, so a change through one pair is visible through the other.
 */
package com.britetra.brandzmate.Models;

import java.io.Serializable;

public class Channel implements Serializable {

    private String mThumb;
    private String mName;
    private String mLink;
    private String mViews;
    private int mCategory;
    private int id;

    /**
     * Leaves id and category at 0, which matches Utils.ALL, and views null.
     */
    public Channel(String name, String thumb, String url) {
        this.mThumb = thumb;
        this.mName = name;
        this.mLink = url;
    }

    /**
     * Views stay null here; only the six-argument constructor sets them.
     */
    public Channel(int id, String name, String thumb, String url, int category) {
        this.mThumb = thumb;
        this.mName = name;
        this.mLink = url;
        this.id = id;
        this.mCategory = category;
    }

    public Channel(int id, String name, String thumb, String url, int category, String views) {
        this.mThumb = thumb;
        this.mName = name;
        this.mLink = url;
        this.id = id;
        this.mCategory = category;
        this.mViews = views;
    }

    /**
     * All strings start null and both ints 0 until the setters fill them in.
     */
    public Channel() {
    }

    public String getmThumb() {
        return mThumb;
    }

    public void setmThumb(String mThumb) {
        this.mThumb = mThumb;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmLink() {
        return mLink;
    }

    public void setmLink(String mLink) {
        this.mLink = mLink;
    }

    public String getmViews() {
        return mViews;
    }

    public void setmViews(String mViews) {
        this.mViews = mViews;
    }

    public int getmCategory() {
        return mCategory;
    }

    public void setmCategory(int mCategory) {
        this.mCategory = mCategory;
    }

    /**
     * Returns the thumbnail string itself, the same value as getmThumb, not a loaded image.
     */
    public String getDrawable() {
        return mThumb;
    }

    public void setDrawable(String url) {
        this.mThumb = url;
    }

    public String getChannelName() {
        return mName;
    }

    public void setChannelName(String name) {
        this.mName = name;
    }

    public String getLink() {
        return mLink;
    }

    public void setLink(String mLink) {
        this.mLink = mLink;
    }

    public void setCategory(int category) {
        this.mCategory = category;
    }

    public int getCategory() {
        return mCategory;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Views are kept as the string given, with no numeric parsing or validation.
     */
    public String getViews() {
        return mViews;
    }

    public void setViews(String views) {
        this.mViews = views;
    }
}
