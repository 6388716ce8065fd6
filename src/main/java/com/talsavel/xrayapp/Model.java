/*
 * Holds one quiz question: an id plus the question and two answer texts. All four are set once in
 * the constructor and never changed, and only the texts have getters.
 */
package com.talsavel.xrayapp;

/**
 * One two-option question of the quiz.
 */
public class Model {
    private int id;
    private String question;
    private String option_1;
    private String option_2;

    public Model(int id, String question, String option_1, String option_2) {
        this.id = id;
        this.question = question;
        this.option_1 = option_1;
        this.option_2 = option_2;
    }

    public String getQuestion() {
        return question;
    }

    public String getOption_1() {
        return option_1;
    }

    public String getOption_2() {
        return option_2;
    }
}
