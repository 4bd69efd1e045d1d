package com.obsano.loopsbycdub.data_controller.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A loop or video category as the web service lists it. The checked flag is the picker's state
 * only; it is neither stored nor sent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CategoryModel {

    @JsonProperty("name")
    private String name;
    @JsonProperty("category_id")
    private String categoryId;
    @JsonIgnore
    private boolean checked;

    public CategoryModel(String name, String categoryId) {
        this.name = name;
        this.categoryId = categoryId;
    }

    public CategoryModel() {
        this(null, null);
    }

    public String getName() {
        return name;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
