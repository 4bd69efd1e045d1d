/*
 * Converts video records between VideoEntity and VideoModel, singly or as collections, in both
 * directions. The date is held as a Date on the entity and as "yyyy-MM-dd" text on the model, and
 * one formatter per mapper handles both. The list methods delegate to the single-item overloads.
 */
package com.obsano.loopsbycdub.data_controller.mapper;

import com.obsano.loopsbycdub.application.model.VideoModel;
import com.obsano.loopsbycdub.data_controller.model.VideoEntity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VideoModelMapper {

    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
            Locale.ENGLISH);

    public VideoModel transform(VideoEntity entity) {
        // Returns null for a null entity. Only the media fields and youtubeId go to the model;
        // bpm2 and timeSignature are not passed in this direction.
        return (entity != null) ? new VideoModel(entity.getTypeName(), dateFormat
                .format(entity.getPublishDate()), entity.getBpm(), entity
                .getArtist(), entity.getTitle(), entity.getDisclamer(),
                entity.getMediaId(), entity.getFileName(),
                entity.getCategoryId(), entity.isFreeProduct(),
                entity.getYoutubeId()) : null;
    }

    public List<VideoModel> transformEnities(Collection<VideoEntity> entities) {
        // Returns null for null input. Otherwise each element is mapped in order, and null
        // elements become null entries.
        List<VideoModel> models = null;

        if (entities != null) {
            models = new ArrayList<VideoModel>();
            for (VideoEntity entity : entities) {
                models.add(transform(entity));
            }
        }
        return models;
    }

    public List<VideoEntity> transformModels(Collection<VideoModel> models) {
        // Mirrors transformEnities: null in gives null out, and list size equals input size.
        List<VideoEntity> entities = null;

        if (models != null) {
            entities = new ArrayList<VideoEntity>();
            for (VideoModel model : models) {
                entities.add(transform(model));
            }
        }

        return entities;
    }

    public VideoEntity transform(VideoModel model) {
        VideoEntity videoEntity = null;

        if (model != null) {
            // Left null on a parse failure, after printing the stack trace; the entity is still
            // created.
            Date date = null;
            try {
                date = dateFormat.parse(model.getPublishDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Unlike the entity-to-model direction, this direction copies bpm2 and timeSignature
            // from the model.
            videoEntity = new VideoEntity(model.getMediaId(),
                    model.getTitle(), model.getArtist(), model.getBpm(), date,
                    model.getFileName(), model.getDisclaimer(),
                    model.getTypeName(), model.getYoutubeId(),
                    model.getCategoryId(), model.isFreeProduct(),model.getBpm2(),model.getTimeSignature());
        }
        return videoEntity;
    }

}
