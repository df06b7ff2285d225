package com.cn.brarora.digitalcarkey;

/**
 * DataBinding 시 xml 내부에 variable 을 생성. 생성된 클래스내에서 BR.xxxx 형태로 레이아웃과 연결시킴.
 * gradle 내에서 프로젝트 하단에 databinding 설정 시, BR.java라는 클래스가 생성됨.
 *
 */
public class BR {
    /**
     * _all is 0, the id data binding reserves to mean every bound property of the layout.
     */
    public static final int _all = 0;
}
