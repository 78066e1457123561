package com.zenmetix;

import com.zenmetix.ICallback;

interface IService {
	void registerCallback(ICallback cb);
}
