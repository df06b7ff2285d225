/*
 * Wraps a list of car entries, each with an id, a nickname and an image string, using plain
 * getters and setters with no checks.
 */
package com.cn.brarora.digitalcarkey.storage;

import java.util.ArrayList;

public class CarInfoList {
    /**
     * Stays null until setCarInfoList is called; the getter hands out this same list object, so
     * changes made through it show up here.
     */
    private  ArrayList<CarInfo> list;

    public ArrayList<CarInfo> getCarInfoList() {
        return list;
    }

    public void setCarInfoList(ArrayList<CarInfo> list) {
        this.list = list;
    }

    public static class CarInfo {
        private String uId;
        private String nickName;
        private String carImage;

        public String getuId() {
            return uId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCarImage() {
            return carImage;
        }

        public void setuId(String uId) {
            this.uId = uId;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setCarImage(String carImage) {
            this.carImage = carImage;
        }
    }
}
