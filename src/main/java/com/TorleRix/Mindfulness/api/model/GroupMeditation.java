/*
 * Empty Parse object subclass registered under the Parse class name GroupMeditation.
 */
package com.TorleRix.Mindfulness.api.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("GroupMeditation")
public class GroupMeditation extends ParseObject {

}
