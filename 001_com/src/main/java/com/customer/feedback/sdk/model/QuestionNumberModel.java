package com.customer.feedback.sdk.model;

/**
 * Class description the class return from quest answer data model
 */
public class QuestionNumberModel extends ReplyModel<Boolean> {
}
