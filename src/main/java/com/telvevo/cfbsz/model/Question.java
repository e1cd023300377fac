/*
 * Answer of the quiz fetch (requestId 37): the round id ruId, the question's number in the round
 * (1 to 5) and the question. answerContent is a JSON string holding the options, parsed as
 * QuestionAnswerArr.
 */
package com.telvevo.cfbsz.model;

public class Question {

    private String ruId;
    private int question_number;
    private QuestionBean question;

    public String getRuId() {
        return ruId;
    }

    public int getQuestion_number() {
        return question_number;
    }

    public QuestionBean getQuestion() {
        return question;
    }

    public static class QuestionBean {

        private int id;
        private String title;
        private String answerContent;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAnswerContent() {
            return answerContent;
        }
    }
}
