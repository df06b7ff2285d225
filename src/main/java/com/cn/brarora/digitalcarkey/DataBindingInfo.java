package com.cn.brarora.digitalcarkey;

/**
 * DataBinding 시 xml 내부에 variable 을 생성. 생성된 클래스내에서 BR.xxxx 형태로 레이아웃과 연결시킴.
 * variable. xml layout 맨처음에 지정된다. name type 까지 하면, BR클래스내에 지정한것의 id가 생기는 형태
 * DataBinding 객체 자체는 인자로 지정한 viewModel 과 layout 과 연결함.
 */
public class DataBindingInfo {
}
