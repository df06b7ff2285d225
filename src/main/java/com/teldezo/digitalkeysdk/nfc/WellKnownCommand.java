/*
 * Names the APDU command headers the phone recognises, each a CMD built from two bytes plus a
 * readable description. find maps a parsed CMD back to its constant.
 */
package com.teldezo.digitalkeysdk.nfc;

import com.welvara.digitalkey.securestorage.usim.cardlib.CMD;

public enum WellKnownCommand  {
	SELECT_AID( new CMD((byte)0x00, (byte)0xa4), "select aid" ),
	GENERAL_COMMAND( new CMD((byte)0x90, (byte)0x7C), "iau general command" ),
	GET_RESPONSE( new CMD((byte)0x00, (byte)0xc0), "get response" );
	
	private CMD cmd;
	private String desc;
	
	private WellKnownCommand(CMD cmd, String desc){
		this.cmd = cmd;
		this.desc = desc;
	}
	
	/**
	 * Linear search over values() using CMD.equals; returns null for a null or unrecognised
	 * command.
	 */
	public static final WellKnownCommand find(CMD cmd){
		WellKnownCommand find = null;
		if(cmd!=null){
			for(WellKnownCommand wkcmd : values()){
				if(cmd.equals(wkcmd.getCMD())){
					find = wkcmd;
					break;
				}
			}
		}
		return find;
	}
	
	public CMD getCMD(){
		return cmd;
	}
	public String getDescription(){
		return desc;
	}
	
	@Override
	public String toString(){
		return cmd.toString();
	}
	
	
}
