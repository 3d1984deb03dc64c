/*
 * Repository that builds the audiobook listing URL from page, per-page count and order with
 * PortalUrlHelper, then returns the Retrofit service's Observable for that URL.
 */
package com.calveto.library.wheelers.repository;

import com.calveto.library.wheelers.data.model.AudioBookResponse;
import com.calveto.library.wheelers.network.service.AudioBookService;
import com.calveto.library.wheelers.util.PortalUrlHelper;

import io.reactivex.Observable;

import javax.inject.Inject;

public class AudioBookRepositoryImpl implements AudioBookRepository {

    private AudioBookService service;

    @Inject
    public AudioBookRepositoryImpl(AudioBookService service) {
        this.service = service;
    }

    @Override
    public Observable<AudioBookResponse> fetchAudioBooks(String page, String perPage, String order) {
        // Arguments pass in position order: the interface calls them limit and sort, and they
        // arrive here as perPage and order.
        return service.fetchAudioBooks(
                PortalUrlHelper.getAudioBookUrl(page, perPage, order));
    }
}
