/*
 * Wraps a flat list of questionnaire items in a public field that can also be set through setList.
 */
package com.elrivia.respone;

import java.util.List;

/** A flat questionnaire. */
public class QuestionnaireList {
    public List<QuestionnaireDate> list;

    public void setList(List<QuestionnaireDate> list) {
        this.list = list;
    }
}
