/*
 * Stand-in for the push SDK's response model (com.analytics is not in the tree): what the server
 * answers to any request.
 */
package com.analytics.model.response;

public class BaseResponse {
}
