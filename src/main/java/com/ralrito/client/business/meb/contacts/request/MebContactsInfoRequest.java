/*
 * Request type adding no fields and no constructors beyond AbstractRequest's.
 */
package com.ralrito.client.business.meb.contacts.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

public class MebContactsInfoRequest extends AbstractRequest implements
        Serializable {

}
