package com.nornezo.wasusdk;

public final class R {

}
