package com.jalvino.teer;

// One entry of the stored "banners" value: the image file served under TEER_ASSETS/.
public class BannersModel {
    String image;
}
