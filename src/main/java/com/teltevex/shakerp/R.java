package com.teltevex.shakerp;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int l=0x7f020002;
        public static final int m=0x7f020003;
        public static final int r=0x7f020004;
        public static final int widget=0x7f020005;
    }
    public static final class id {
        public static final int RPText=0x7f060006;
        public static final int RPValue=0x7f060005;
        public static final int aboutButtonCancel=0x7f060004;
        public static final int aboutButtonEmail=0x7f060002;
        public static final int aboutButtonIndex=0x7f060001;
        public static final int aboutButtonPad=0x7f060003;
        public static final int closeButton=0x7f060009;
        public static final int picView=0x7f06000a;
        public static final int speed=0x7f060008;
        public static final int speedValue=0x7f060007;
        public static final int textAbout=0x7f060000;
        public static final int welcomeButton=0x7f06000d;
        public static final int welcomeCheckBox=0x7f06000c;
        public static final int welcomeLabel=0x7f06000b;
        public static final int widgetRPText=0x7f06000f;
        public static final int widgetRPValue=0x7f06000e;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int main=0x7f030001;
        public static final int options=0x7f030002;
        public static final int welcome=0x7f030003;
        public static final int widget=0x7f030004;
    }
    public static final class string {
        public static final int RPText1=0x7f050007;
        public static final int RPText10=0x7f050010;
        public static final int RPText11=0x7f050011;
        public static final int RPText12=0x7f050012;
        public static final int RPText13=0x7f050013;
        public static final int RPText14=0x7f050014;
        public static final int RPText15=0x7f050015;
        public static final int RPText16=0x7f050016;
        public static final int RPText17=0x7f050017;
        public static final int RPText18=0x7f050018;
        public static final int RPText19=0x7f050019;
        public static final int RPText2=0x7f050008;
        public static final int RPText20=0x7f05001a;
        public static final int RPText21=0x7f05001b;
        public static final int RPText22=0x7f05001c;
        public static final int RPText23=0x7f05001d;
        public static final int RPText3=0x7f050009;
        public static final int RPText4=0x7f05000a;
        public static final int RPText5=0x7f05000b;
        public static final int RPText6=0x7f05000c;
        public static final int RPText7=0x7f05000d;
        public static final int RPText8=0x7f05000e;
        public static final int RPText9=0x7f05000f;
        public static final int RPTextDefault=0x7f050001;
        public static final int SpeedText=0x7f050002;
        public static final int SpeenTooSmall=0x7f050004;
        public static final int WelcomeMsg=0x7f050003;
        public static final int WidgetNewDay=0x7f050006;
        public static final int WidgetWelcomeMsg=0x7f050005;
        public static final int app_name=0x7f050000;
        public static final int changeSen=0x7f050023;
        public static final int changeSenCloseButton=0x7f050024;
        public static final int email=0x7f050020;
        public static final int help=0x7f050029;
        public static final int index=0x7f05001f;
        public static final int pad=0x7f050021;
        public static final int shareCancel=0x7f050022;
        public static final int textAbout=0x7f05001e;
        public static final int welcomeButtonText=0x7f050028;
        public static final int welcomeCheckBoxText=0x7f050027;
        public static final int welcomeLabelText=0x7f050026;
        public static final int welcomeTitleText=0x7f050025;
    }
    public static final class xml {
        public static final int widgetinfo=0x7f040000;
    }
}
