package com.zenmetix;

interface ICallback {
	void OnMessage(int nID);
}
