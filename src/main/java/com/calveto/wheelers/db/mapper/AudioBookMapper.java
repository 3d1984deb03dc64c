/*
 * Converts between the stored audiobook record and the AudioBookDetail model. Reading copies the
 * stored author list into a fresh list on the stored detail; writing wraps the detail in a new
 * record.
 */
package com.calveto.wheelers.db.mapper;

import com.calveto.wheelers.data.model.AudioAuthor;
import com.calveto.wheelers.data.model.AudioBookDetail;
import com.calveto.wheelers.db.realmobj.RAudioBookDetail;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AudioBookMapper implements ObjectMapper<RAudioBookDetail, AudioBookDetail> {

  @Inject
  public AudioBookMapper() {
  }

  @Override
  public AudioBookDetail transformToE(RAudioBookDetail rAudioBookDetail) {
    // This is the stored detail object itself, so setting its authors below changes that same
    // object.
    AudioBookDetail audioBookDetail = rAudioBookDetail.realmGet$mAudioBookDetail();
    List<AudioAuthor> authors = new ArrayList<>();
    authors.addAll(rAudioBookDetail.realmGet$mAudioAuthors());
    audioBookDetail.setAuthors(authors);
    return audioBookDetail;
  }

  @Override
  public RAudioBookDetail transformToT(AudioBookDetail audioBookDetail) {
    return new RAudioBookDetail(audioBookDetail);
  }
}
