/*
 * Holds one music entry as mutable data: six String fields and an int count, each paired with a
 * final getter and setter that read or write the field directly, without checks or copies.
 */
package com.brineno.riddlegenerator.entity;

public final class Music {
    /**
     * The fields are public, so code can bypass the setters, and nothing keeps them consistent
     * with one another.
     */
    public String answer;
    public String content;
    public String id;
    public String musicUrl;
    public String question;
    public String questionCode;
    /**
     * A primitive int, so it reads 0 until set and can never be null, unlike the String fields,
     * which start as null.
     */
    public int times;

    public final String getAnswer() {
        return this.answer;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getId() {
        return this.id;
    }

    public final String getMusicUrl() {
        return this.musicUrl;
    }

    public final String getQuestion() {
        return this.question;
    }

    public final String getQuestionCode() {
        return this.questionCode;
    }

    public final int getTimes() {
        return this.times;
    }

    public final void setAnswer(final String answer) {
        this.answer = answer;
    }

    public final void setContent(final String content) {
        this.content = content;
    }

    public final void setId(final String id) {
        this.id = id;
    }

    public final void setMusicUrl(final String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public final void setQuestion(final String question) {
        this.question = question;
    }

    public final void setQuestionCode(final String questionCode) {
        this.questionCode = questionCode;
    }

    public final void setTimes(final int times) {
        this.times = times;
    }
}
