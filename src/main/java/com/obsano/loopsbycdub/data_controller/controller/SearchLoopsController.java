/*
 * Filters loop search results by keywords, by a bpm rule and by categories, removing failed items
 * from the caller's list. The keyword and category checks and category loading come from
 * AbstractSearchController. Local categories come from LoopsDataModel and remote ones from
 * LoopsCategoriesWebService, which is built with this controller. The rule and its two bounds are
 * fields set by callers, and getRuleAsInt and getIntAsRule convert the rule to and from an index 0
 * to 4.
 */
package com.obsano.loopsbycdub.data_controller.controller;

import android.content.Context;

import com.obsano.loopsbycdub.application.model.MediaModel;
import com.obsano.loopsbycdub.data_controller.implementation.AbstractSearchController;
import com.obsano.loopsbycdub.data_controller.model.CategoryModel;
import com.obsano.loopsbycdub.data_model.LoopsDataModel;
import com.obsano.loopsbycdub.web_service.LoopsCategoriesWebService;

import java.util.List;

public class SearchLoopsController extends AbstractSearchController {

    /**
     * Rules by which can be filtered bpm
     */
    public enum Rule {
        DEFAULT, EQUAL_TO, LESS_THAN, GREATER_THAN, BETWEEN
    }
    public static final int MIN_FILTER_VALUE = 40;
    public static final int MAX_FILTER_VALUE = 190;
    /**
     * Equals the number of Rule constants.
     */
    public static final int RULES_COUNT = 5;

    private Rule rule = Rule.DEFAULT;
    /**
     * The bounds start at the full range, 40 to 190. ruleOptionOne is the only value used by
     * EQUAL_TO, LESS_THAN and GREATER_THAN.
     */
    private int ruleOptionOne = MIN_FILTER_VALUE;
    private int ruleOptionTwo = MAX_FILTER_VALUE;

    private LoopsDataModel mDataModel;
    private LoopsCategoriesWebService mWebService;

    public SearchLoopsController(Context context) {
        super(context);
        mDataModel = new LoopsDataModel(context);
        mWebService = new LoopsCategoriesWebService(this);
    }
    /**
     * Indices follow declaration order, so they match ordinal(). -1 is returned only for null.
     */
    public static int getRuleAsInt(Rule rule) {
        //Default 0
        //EQUAL_TO 1
        //LESS_THAN 2
        //GREATER_THAN 3
        //BETWEEN 4
        if (rule == Rule.DEFAULT) {
            return 0;
        } else if (rule == Rule.EQUAL_TO) {
            return 1;
        } else if (rule == Rule.LESS_THAN) {
            return 2;
        } else if (rule == Rule.GREATER_THAN) {
            return 3;
        } else if (rule == Rule.BETWEEN) {
            return 4;
        }
        return -1;
    }
    /**
     * Any integer outside 0 to 4 yields null.
     */
    public static Rule getIntAsRule(int i) {
        Rule rule = null;
        if (i == 0) {
            rule = Rule.DEFAULT;
        } else if (i == 1) {
            rule = Rule.EQUAL_TO;
        } else if (i == 2) {
            rule = Rule.LESS_THAN;
        } else if (i == 3) {
            rule = Rule.GREATER_THAN;
        } else if (i == 4) {
            rule = Rule.BETWEEN;
        }
        return rule;
    }

    @Override
    public void filterMedia(List<? extends MediaModel> items) {
        // Checks short-circuit in the order keywords, rule, categories. The list is changed in
        // place, so it must support remove.
        for (int i = 0; i < items.size(); i++) {
            MediaModel item = items.get(i);
            //Check by "keywords"
            boolean result = checkByKeywords(item);
            //Check by "bpm-rules"
            if (result) {
                result = checkByRule(item);
            }
            //Check by category
            if (result) {
                result = checkByCategories(item);
            }
            if (!result) {
                // remove(int) removes by index and shifts later items down. The i-- makes the next
                // pass re-check the same index; for example, after index 2 of 5 is dropped, the
                // item formerly at 3 is checked at 2.
                items.remove(i);
                i--;
            }
        }
    }

    private boolean checkByRule(MediaModel item) {
        boolean result = true;
        if (rule == Rule.DEFAULT) {
            return result;
        } else if (rule == Rule.EQUAL_TO) {
            // bpm is parsed on every check, and a null or non-numeric value throws
            // NumberFormatException.
            if (ruleOptionOne != Integer.parseInt(item.getBpm())) {
                result = false;
            }
        } else if (rule == Rule.LESS_THAN) {
            // Strict comparison: with option 100, bpm 99 is kept and bpm 100 is dropped.
            // GREATER_THAN mirrors this.
            if (ruleOptionOne <= Integer.parseInt(item.getBpm())) {
                result = false;
            }
        } else if (rule == Rule.GREATER_THAN) {
            if (ruleOptionOne >= Integer.parseInt(item.getBpm())) {
                result = false;
            }
        } else if (rule == Rule.BETWEEN) {
            int from = ruleOptionOne;
            int to = ruleOptionTwo;
            // Swapping makes the option order irrelevant, so options 120 and 90 give the range 90
            // to 120.
            if (from > to) {
                from = ruleOptionTwo;
                to = ruleOptionOne;
            } else if (from == to) {
                to = from;
            }
            // Equal bounds behave like EQUAL_TO.
            if (from == to) {
                if (from != Integer.parseInt(item.getBpm())) {
                    result = false;
                }
            } else if (from >= Integer.parseInt(item.getBpm()) ||
                    to <= Integer.parseInt(item.getBpm())) {
                result = false;
            }
        }
        return result;
    }

    @Override
    protected List<CategoryModel> getLocalCategories() {
        return mDataModel.getLoopsCategories();
    }

    @Override
    protected void loadCategoriesFromWebService() {
        mWebService.loadCategories();
    }

    public Rule getRule() {
        return rule;
    }
    public void setRule(Rule rule) {
        this.rule = rule;
    }

    public int getRuleOptionOne() {
        return ruleOptionOne;
    }
    public void setRuleOptionOne(int ruleOptionOne) {
        this.ruleOptionOne = ruleOptionOne;
    }
    public int getRuleOptionTwo() {
        return ruleOptionTwo;
    }
    public void setRuleOptionTwo(int ruleOptionTwo) {
        this.ruleOptionTwo = ruleOptionTwo;
    }
}
