/*
 * Realm record for content keyed by contentId, holding a title, subtitle and chapter list;
 * ContentMapper creates it with the no-arg constructor.
 */
package com.calveto.library.wheelers.db.realmobj;

import com.calveto.library.wheelers.data.model.AudioContentChapter;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RContent extends RealmObject{

    @PrimaryKey public String contentId;

    public RealmList<AudioContentChapter> chapters;

    public String subtitle;

    public RContent(){

    }

    public String title;

}
