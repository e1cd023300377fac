/*
 * The options of a quiz question, parsed from Question.QuestionBean.answerContent:
 * {"arr":[{"content":"..."},...]}.
 */
package com.telvevo.cfbsz.model;

import java.util.List;

public class QuestionAnswerArr {

    private List<ArrBean> arr;

    public List<ArrBean> getArr() {
        return arr;
    }

    public static class ArrBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
