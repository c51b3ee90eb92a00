package com.calveria.android.dns;

public abstract class DnsQuestion
{
}
