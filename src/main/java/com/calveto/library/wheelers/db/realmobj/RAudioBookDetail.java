/*
 * Realm record that stores an AudioBookDetail together with its authors, keyed by the product id
 * as a string; AudioBookMapper builds it from a model and reads the model back out.
 */
package com.calveto.library.wheelers.db.realmobj;

import com.calveto.library.wheelers.data.model.AudioAuthor;
import com.calveto.library.wheelers.data.model.AudioBookDetail;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class RAudioBookDetail extends RealmObject {

    @PrimaryKey @Required public String productId;
    public RealmList<AudioAuthor> authors;

    public AudioBookDetail getAudioBookDetail() {
        return audioBookDetail;
    }

    public AudioBookDetail audioBookDetail;

    public RAudioBookDetail(AudioBookDetail bookDetail) {
        this.audioBookDetail = bookDetail;
        setProductId(String.valueOf(bookDetail.getProductId()));
        authors = new RealmList<AudioAuthor>();
        // Null model authors leave an empty list, so records built through this constructor never
        // have null authors.
        if(bookDetail.getAuthors()!=null) {
            authors.addAll(bookDetail.getAuthors());
        }
    }

    /**
     * Realm needs this no-arg constructor; records made through it start with null authors and a
     * null detail.
     */
    public RAudioBookDetail() {

    }

    public RealmList<AudioAuthor> getAuthors() {
        return authors;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

}
