/*
 * Converts loop records between the stored LoopsEntity form and the LoopsModel form, one at a time
 * or as whole collections, in both directions. The entity holds the publish date as a Date and the
 * model holds it as "yyyy-MM-dd" text. One formatter held by the mapper does both the formatting
 * and the parsing. The collection methods only loop over the single-item transform overloads.
 */
package com.obsano.loopsbycdub.data_controller.mapper;

import com.obsano.loopsbycdub.application.model.LoopsModel;
import com.obsano.loopsbycdub.data_controller.model.LoopsEntity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LoopsModelMapper {

    /**
     * The pattern gives zero-padded numeric year, month and day, so any time of day on the
     * entity's Date is lost on the way to the model.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
            Locale.ENGLISH);

    public LoopsModel transform(LoopsEntity entity) {
        // A null entity maps to null. The entity's second tempo comes through getBmp2, which reads
        // the field declared in LoopsEntity rather than the copy held in MediaEntity.
        return (entity != null) ? new LoopsModel(entity.getTypeName(), dateFormat.format(entity
                .getPublishDate()), entity.getBpm(), entity.getArtist(),
                entity.getTitle(), entity.getDisclamer(), entity.getMediaId(),
                entity.getFileName(), entity.getCategoryId(),
                entity.isFreeProduct(), entity.getFileLoopName(),
                entity.getFavorite(), entity.getPlayListId(),
                entity.getBmp2(),entity.getTimeSignature()) : null;
    }

    public List<LoopsModel> transformEntities(
            Collection<LoopsEntity> entities) {
        // Gives null, not an empty list, when the input is null. Otherwise the list has one entry
        // per input element, and each null element becomes a null entry.
        List<LoopsModel> models = null;

        if (entities != null) {
            models = new ArrayList<LoopsModel>();
            for (LoopsEntity entity : entities) {
                models.add(transform(entity));
            }
        }
        return models;
    }

    public List<LoopsEntity> transformModels(Collection<LoopsModel> models) {
        // Same null contract as transformEntities, going the other way.
        List<LoopsEntity> entities = null;

        if (models != null) {
            entities = new ArrayList<LoopsEntity>();
            for (LoopsModel model : models) {
                entities.add(transform(model));
            }
        }

        return entities;
    }

    public LoopsEntity transform(LoopsModel model) {
        LoopsEntity loopsEntity = null;

        if (model != null) {
            // The date stays null if the text cannot be parsed, and the entity is still built
            // without a publish date. SimpleDateFormat is lenient by default, so an out-of-range
            // month such as 13 rolls over into the next year instead of failing.
            Date date = null;

            try {
                date = dateFormat.parse(model.getPublishDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The LoopsEntity constructor takes its arguments in a different order from the
            // LoopsModel constructor, with mediaId first and typeName near the end, so check
            // positions when adding fields.
            loopsEntity = new LoopsEntity(model.getMediaId(), model.getTitle(),
                    model.getArtist(), model.getBpm(), model.getCategoryId(),
                    date, model.isFreeProduct(), model.getFileName(),
                    model.getDisclaimer(), model.getTypeName(),
                    model.getFileLoopName(), model.getFavorite(),
                    model.getPlayListId(),model.getBpm2(),model.getTimeSignature());
        }
        return loopsEntity;
    }
}
