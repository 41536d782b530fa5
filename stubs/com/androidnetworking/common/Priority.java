// Replacement for Fast Android Networking's Priority: ignored.
package com.androidnetworking.common;

public enum Priority { LOW, MEDIUM, HIGH }
