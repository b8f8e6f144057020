/*
 * Result of reporting a comment; it carries only the inherited status, desc and alertDesc.
 */
package com.lorrono.baozoudaily.api.bean;

public class CommentReportResultBean extends BaseRespStatusResultBean {}
